package com.esri.kgs.datamodel.types;

///////////////////////////////////////////////////////////////////////////////
/**
 * What entity, relationship and meta entity types have in common.
 */
public interface INamedObjectTypeDefinition
{
    String getName();

    String getAlias();

    esriGraphNamedObjectTypeRole getNamedObjectRole();

    GraphNamedObjectSchema getSchema();

    /**
     * Per type; the data model as a whole answers isStrict separately.
     */
    boolean isStrict();

    long getEstimatedCount();

    long getLastEditDate();

    String getUUID();
}
