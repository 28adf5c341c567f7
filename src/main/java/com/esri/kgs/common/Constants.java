package com.esri.kgs.common;

/**
 * Settings shared across the service.
 */
public final class Constants
{
    /**
     * How long, in seconds, a caller waits for an object ID range before it gives up.
     */
    public static final long OBJECTID_LOCK_TIMEOUT = 60L;
    /**
     * The fewest object IDs reserved in one request to the graph database.
     */
    public static final int OBJECTID_RESERVATION_COUNT = 1000;
    /**
     * The most object IDs reserved in one request to the graph database.
     */
    public static final int OBJECTID_MAX_RESERVATION_COUNT = 100000;

    /**
     * The class only holds constants, so nothing may create an instance of it.
     */
    private Constants() {}
}
