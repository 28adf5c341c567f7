package com.esri.kgs.datamodel.types;

import java.util.List;
import java.util.Map;

///////////////////////////////////////////////////////////////////////////////
/**
 * A graph data model: its named object types, domains, search indexes and settings. The type
 * and search index maps are keyed by name.
 */
public interface IGraphDataModel
{
    long getLastUpdatedTime();

    GraphSpatialReference getGraphSpatialReference();

    /**
     * The model's own strictness; each type definition also answers isStrict for itself.
     */
    boolean isStrict();

    List<IGraphDomain> getDomains();

    Map<String, IEntityTypeDefinition> getEntityTypeDefinitions();

    Map<String, IRelationshipTypeDefinition> getRelationshipTypeDefinitions();

    Map<String, IMetaEntityTypeDefinition> getMetaEntityTypeDefinitions();

    String getVersion();

    String getObjectIdFieldName();

    String getGlobalIdFieldName();

    Map<String, ISearchIndex> getSearchIndexDefinitions();

    ProvenanceEntityTypeInfo getProvenanceEntityInfo();

    /**
     * May be null from GraphDataModel, which accepts a null here without checking.
     */
    IDMappingInfo getIDMappingInfo();

    boolean isArcGISManagedData();
}
