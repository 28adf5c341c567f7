package com.esri.kgs.datamodel.types;

///////////////////////////////////////////////////////////////////////////////
/**
 * The database a search index belongs to.
 */
public enum esriDatabaseRole
{
    /**
     * The only value, so any role read back is GRAPH.
     */
    GRAPH
}
