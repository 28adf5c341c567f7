/*
 * Answers data model questions through the IGraphDataModel passed at construction:
 * queryNamedObjectCount looks a name up among entity types first, then among relationship types,
 * and validateGeometry hands its geometry back unchanged.
 */
package com.esri.kgs.datamodel.types;

import com.esri.core.geometry.Geometry;
import com.esri.kgs.common.exception.CommonException;

///////////////////////////////////////////////////////////////////////////////
/**
 * Used for retrieving information for what is represented in the graph data model, 
 * such as the count of a type (entity or relationship), a geometry conversion, etc.
 * 
 */
public class DatabaseInfo implements IDatabaseInfo 
{
    ///////////////////////////////////////////////////////////////////////////////
    private final IGraphDataModel graphDataModel;
    ///////////////////////////////////////////////////////////////////////////////
    public DatabaseInfo(IGraphDataModel graphDataModel){ this.graphDataModel = graphDataModel;}
    ///////////////////////////////////////////////////////////////////////////////
    @Override
    public long queryNamedObjectCount(String name) 
    {
        // Entity types take precedence: if a name exists both as an entity type and as a
        // relationship type, the entity type's estimated count is returned.
        IEntityTypeDefinition etd = graphDataModel.getEntityTypeDefinitions().get(name);
        if(null != etd) return etd.getEstimatedCount();
        
        IRelationshipTypeDefinition rtd = graphDataModel.getRelationshipTypeDefinitions().get(name);
        if(null != rtd) return rtd.getEstimatedCount();
        
        // A name found in neither map yields 0, the same result as a type with no instances.
        return 0;
    }
    ///////////////////////////////////////////////////////////////////////////////
    @Override public Geometry validateGeometry(Geometry geom) throws CommonException{ return geom;}
    ///////////////////////////////////////////////////////////////////////////////
}
