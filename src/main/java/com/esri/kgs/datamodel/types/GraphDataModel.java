/*
 * Holds one data model's settings and named object type definitions behind IGraphDataModel. The
 * constructor takes fifteen arguments and keeps fourteen, dropping the revision. Each field is
 * final, but the lists and maps are the caller's own references, so the model is only as fixed as
 * the collections passed in. The parameters follow the same order as the fields. Several
 * neighbours share a type, such as the two field-name Strings and the definition maps, so a
 * swapped argument compiles without error and fails only when read.
 */
package com.esri.kgs.datamodel.types;

import java.util.List;
import java.util.Map;

///////////////////////////////////////////////////////////////////////////////
/**
 * A graph data model as it is stored; every getter gives back what the constructor was given.
 */
public final class GraphDataModel implements IGraphDataModel
{
    ///////////////////////////////////////////////////////////////////////////////
    private final String version;
    /**
     * Stored and returned as the raw long passed in; nothing here fixes its unit or checks it.
     */
    private final long lastUpdatedTime;
    private final GraphSpatialReference spatialReference;
    /**
     * The model-wide strict flag; each type definition also has its own isStrict, and nothing in
     * this class relates the two.
     */
    private final boolean strict;
    /**
     * A mix of domain kinds in one list; each entry's getType tag, such as "codedValue" or
     * "range", tells which concrete class it is.
     */
    private final List<IGraphDomain> domains;
    /**
     * Keyed by type name, but nothing checks that a key matches its definition's getName, so a
     * mismatched key is kept as given.
     */
    private final Map<String, IEntityTypeDefinition> entityTypes;
    private final Map<String, IRelationshipTypeDefinition> relationshipTypes;
    private final Map<String, IMetaEntityTypeDefinition> metaEntityTypes;
    /**
     * This name and the global ID field name are adjacent String parameters, so passing them in
     * the wrong order is not caught here.
     */
    private final String objectIdFieldName;
    private final String globalIdFieldName;
    private final Map<String, ISearchIndex> searchIndexes;
    private final ProvenanceEntityTypeInfo provenanceEntityInfo;
    /**
     * hasNativeID on this object is true when its identifier is null or empty; otherwise instances
     * are identified by the named property.
     */
    private final IDMappingInfo idMappingInfo;
    private final boolean arcGISManagedData;
    ///////////////////////////////////////////////////////////////////////////////
    /**
     * The revision is checked by whoever reads a stored model before building it; nothing reads
     * it from the model, so it is not kept.
     */
    public GraphDataModel(String version,
                          long revision,
                          long lastUpdatedTime,
                          GraphSpatialReference spatialReference,
                          boolean isStrict,
                          List<IGraphDomain> domains,
                          Map<String, IEntityTypeDefinition> entityTypes,
                          Map<String, IRelationshipTypeDefinition> relationshipTypes,
                          Map<String, IMetaEntityTypeDefinition> metaEntityTypes,
                          String objectIdFieldName,
                          String globalIdFieldName,
                          Map<String, ISearchIndex> searchIndexes,
                          ProvenanceEntityTypeInfo provenanceEntityInfo,
                          IDMappingInfo idMappingInfo,
                          boolean isArcGISManagedData)
    {
        // Each assignment stores the argument as it is; none is copied or null-checked.
        this.version                = version;
        this.lastUpdatedTime        = lastUpdatedTime;
        this.spatialReference       = spatialReference;
        this.strict                 = isStrict;
        this.domains                = domains;
        this.entityTypes            = entityTypes;
        this.relationshipTypes      = relationshipTypes;
        this.metaEntityTypes        = metaEntityTypes;
        this.objectIdFieldName      = objectIdFieldName;
        this.globalIdFieldName      = globalIdFieldName;
        this.searchIndexes          = searchIndexes;
        this.provenanceEntityInfo   = provenanceEntityInfo;
        this.idMappingInfo          = idMappingInfo;
        // The parameter is named isArcGISManagedData, and the field drops the "is";
        // isArcGISManagedData returns the field.
        this.arcGISManagedData      = isArcGISManagedData;
    }
    ///////////////////////////////////////////////////////////////////////////////
    @Override public long getLastUpdatedTime() { return lastUpdatedTime; }
    @Override public GraphSpatialReference getGraphSpatialReference() { return spatialReference; }
    @Override public boolean isStrict() { return strict; }
    @Override public List<IGraphDomain> getDomains() { return domains; }
    @Override public Map<String, IEntityTypeDefinition> getEntityTypeDefinitions() { return entityTypes; }
    @Override public Map<String, IRelationshipTypeDefinition> getRelationshipTypeDefinitions() { return relationshipTypes; }
    @Override public Map<String, IMetaEntityTypeDefinition> getMetaEntityTypeDefinitions() { return metaEntityTypes; }
    /**
     * The version String is stored as given and is separate from the revision, which the
     * constructor discards.
     */
    @Override public String getVersion() { return version; }
    @Override public String getObjectIdFieldName() { return objectIdFieldName; }
    @Override public String getGlobalIdFieldName() { return globalIdFieldName; }
    @Override public Map<String, ISearchIndex> getSearchIndexDefinitions() { return searchIndexes; }
    @Override public ProvenanceEntityTypeInfo getProvenanceEntityInfo() { return provenanceEntityInfo; }
    @Override public IDMappingInfo getIDMappingInfo() { return idMappingInfo; }
    @Override public boolean isArcGISManagedData() { return arcGISManagedData; }
    ///////////////////////////////////////////////////////////////////////////////
}
