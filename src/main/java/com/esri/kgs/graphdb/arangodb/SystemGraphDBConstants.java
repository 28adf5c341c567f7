package com.esri.kgs.graphdb.arangodb;

/**
 * Numbers of the system graph database.
 */
public final class SystemGraphDBConstants
{
    /**
     * The oldest stored data model revision this service reads.
     */
    public static final long DATAMODEL_REVISION = 1L;

    /**
     * Holds constants only, so no instance is ever made.
     */
    private SystemGraphDBConstants() {}
}
