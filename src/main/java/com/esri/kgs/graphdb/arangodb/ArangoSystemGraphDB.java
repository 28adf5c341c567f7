package com.esri.kgs.graphdb.arangodb;

import com.arangodb.ArangoCollection;
import com.arangodb.ArangoDB;
import com.arangodb.ArangoDBException;
import com.arangodb.Protocol;
import com.arangodb.entity.BaseDocument;
import com.arangodb.model.DocumentReplaceOptions;
import com.esri.kgs.common.KGSExecutor;

import java.util.concurrent.CompletableFuture;

/**
 * The system graph database in ArangoDB. The driver finds the server through the hosts named in
 * arangodb.properties on the class path.
 */
public final class ArangoSystemGraphDB
{
    /**
     * One counter document per named type, keyed by the type's name, holds the next object ID to
     * hand out.
     */
    private static final String OBJECTID_COUNTERS_COLLECTION = "objectIdCounters";
    private static final String NEXT_OBJECTID_ATTRIBUTE = "nextObjectId";
    private static final int HTTP_CONFLICT = 409;
    private static final int HTTP_PRECONDITION_FAILED = 412;

    private static final ArangoSystemGraphDB INSTANCE = new ArangoSystemGraphDB();

    /**
     * One client, built when the class loads and speaking JSON over HTTP, serves every
     * reservation.
     */
    private final ArangoDB arangoDB = new ArangoDB.Builder().useProtocol(Protocol.HTTP_JSON).build();

    private ArangoSystemGraphDB() {}

    public static ArangoSystemGraphDB getInstance() { return INSTANCE; }

    /**
     * Reserves offSet object IDs for the named type and completes with the first of them. A type's
     * first reservation starts at 1 and each later one where the last ended. The counter is
     * replaced only under the revision it was read at, so a reservation that raced another one
     * reads the counter again and no two reservations overlap.
     */
    public CompletableFuture<Integer> reserveObjectIDRange(String systemDbName, String namedTypeName, Integer offSet)
    {
        // The blocking driver calls run on the shared executor; anything thrown inside, including
        // a null offSet failing to unbox, completes the future exceptionally.
        return CompletableFuture.supplyAsync(() -> {
            ArangoCollection counters = arangoDB.db(systemDbName).collection(OBJECTID_COUNTERS_COLLECTION);
            // Two first reservations can both find no collection; the later create answers a
            // conflict, which is ignored because the collection then exists.
            if (!counters.exists())
                ignoreConflict(counters::create);
            while (true)
            {
                BaseDocument counter = counters.getDocument(namedTypeName, BaseDocument.class);
                if (counter == null)
                {
                    BaseDocument first = new BaseDocument(namedTypeName);
                    // With offSet 1000 the counter starts at 1001 and this call owns IDs 1 through
                    // 1000.
                    first.addAttribute(NEXT_OBJECTID_ATTRIBUTE, 1 + offSet);
                    if (ignoreConflict(() -> counters.insertDocument(first)))
                        return 1;
                    // A conflict means another reservation inserted the counter first, so read it
                    // and replace it.
                    continue;
                }
                // The next ID is held as an int, so the counter plus offSet must stay within int
                // range.
                int firstID = ((Number) counter.getAttribute(NEXT_OBJECTID_ATTRIBUTE)).intValue();
                // With the counter at 1001 and offSet 1000, this stores 2001 and returns 1001, for
                // IDs 1001 through 2000.
                counter.updateAttribute(NEXT_OBJECTID_ATTRIBUTE, firstID + offSet);
                try
                {
                    counters.replaceDocument(namedTypeName, counter, new DocumentReplaceOptions().ifMatch(counter.getRevision()));
                    return firstID;
                }
                catch (ArangoDBException e)
                {
                    // Another reservation replaced the counter since it was read: read it again.
                    if (e.getResponseCode() == null || e.getResponseCode() != HTTP_PRECONDITION_FAILED)
                        throw e;
                }
            }
        }, KGSExecutor.getInstance().getExecutor());
    }

    /**
     * Runs the request; false when the server answered that what it creates is there already.
     */
    private static boolean ignoreConflict(Runnable request)
    {
        try
        {
            request.run();
            return true;
        }
        catch (ArangoDBException e)
        {
            // No response code means the server gave no answer, so the error is passed on.
            if (e.getResponseCode() == null || e.getResponseCode() != HTTP_CONFLICT)
                throw e;
            return false;
        }
    }
}
