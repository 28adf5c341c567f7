/*
 * Carries one object ID request: the database and collection to reserve in, the collection UUID
 * that keys the per-collection cache, and the requested count.
 */
package com.esri.kgs.datamodel.objectid;

import java.util.concurrent.ExecutorService;

public class RequestPackage {
    private final String databaseID;
    private final String collectionName;
    private final String collectionUUID;
    /**
     * Requested count, which OIDService raises to the configured minimum or caps at the configured
     * maximum.
     */
    private final Integer numberObjectIDs;

    private ExecutorService executorService = null;

    public RequestPackage(String databaseID, String collectionName,
                                String collectionUUID, Integer numberObjectIDs) {
        this.databaseID = databaseID;
        this.collectionName = collectionName;
        this.collectionUUID = collectionUUID;
        this.numberObjectIDs = numberObjectIDs;
    }

    public String getDatabaseID() {
        return databaseID;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public String getCollectionUUID() {
        return collectionUUID;
    }

    public Integer getNumberObjectIDs() {
        return numberObjectIDs;
    }
}
