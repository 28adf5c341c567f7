package com.esri.kgs.datamodel.objectid;

import com.amazonaws.annotation.ThreadSafe;
import com.esri.kgs.common.Constants;
import com.esri.kgs.datamodel.exception.DataModelException;
import com.esri.kgs.graphdb.arangodb.ArangoSystemGraphDB;
import com.esri.kgs.util.Deliverable;

import java.util.Objects;
import java.util.concurrent.ExecutionException;

/**
 * This class will interact with the GraphDB object to reserve a number of object IDs.
 *
 * The number reserved is at least the configured reservation count and at most
 * the configured maximum reservation count.
 */
@ThreadSafe
public class OIDService implements Deliverable<RequestPackage, OIDRange> {

    /**
     * The fetch service behind OIDMemoizer; each call reserves a new block from the graph
     * database.
     */
    @Override
    public OIDRange deliver(RequestPackage request) throws DataModelException,
            ExecutionException, InterruptedException {
        Objects.requireNonNull(request);
        ArangoSystemGraphDB graphDB = ArangoSystemGraphDB.getInstance();
        // The request count is clamped to the configured limits: requests at or below the minimum
        // get the minimum, requests above the maximum get the maximum, and anything in between is
        // used as is.
        Integer numberToReserve = (request.getNumberObjectIDs() <= Constants.OBJECTID_RESERVATION_COUNT
                                ? Constants.OBJECTID_RESERVATION_COUNT
                                : (request.getNumberObjectIDs() <= Constants.OBJECTID_MAX_RESERVATION_COUNT)
                        ? request.getNumberObjectIDs()
                                : Constants.OBJECTID_MAX_RESERVATION_COUNT);
        // The database returns the first ID of the reserved block; the call blocks until the
        // reservation completes.
        Integer startingOIDValue = graphDB.reserveObjectIDRange(request.getDatabaseID(),
                request.getCollectionName(), numberToReserve).get();

        return new OIDRange(startingOIDValue, numberToReserve);
    }
}
