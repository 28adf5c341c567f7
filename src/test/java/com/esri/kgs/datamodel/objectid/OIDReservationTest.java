/*
 * Reserves blocks of object IDs through OIDMemoizer and OIDService in databases created on
 * ArangoDBStandIn, and also exercises OIDRange by itself. ArangoDBStandIn is started once for the
 * whole class, and the tests run in a fixed order because the last one stops it to make the server
 * unreachable. Every database-backed test creates a database with a random name, so its ID counts
 * start at 1, untouched by other tests. The checks cover memoizer caching and removal, clamping of
 * the requested count, concurrent reservations, and the thread behaviour of reserve and compareTo.
 */
package com.esri.kgs.datamodel.objectid;

import com.arangodb.ArangoDB;
import com.arangodb.ArangoDBException;
import com.arangodb.Protocol;
import com.esri.kgs.common.Constants;
import com.esri.kgs.common.exception.esriCommonLogCode;
import com.esri.kgs.datamodel.exception.DataModelException;
import com.esri.kgs.stubs.ArangoDBStandIn;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Reserves object IDs through OIDMemoizer, OIDService and ArangoSystemGraphDB against the ArangoDB
 * stand-in, on the port arangodb.properties names.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OIDReservationTest {

    private static ArangoDBStandIn standIn;

    @BeforeAll
    static void startStandIn() throws Exception {
        // newDatabase builds its driver without a host or port, so the port given here must be the
        // one the driver connects to by default.
        standIn = new ArangoDBStandIn(ArangoDBStandIn.configuredPort());
    }

    /**
     * Also stopped by the last test, to make the database unreachable.
     */
    @AfterAll
    static void stopStandIn() {
        standIn.stop();
    }

    /**
     * A new database in the stand-in, as the service's system database would be.
     */
    private static String newDatabase() {
        // The random UUID makes each name unique, and removing the hyphens leaves only letters,
        // digits and the underscore.
        String name = "kgs_" + UUID.randomUUID().toString().replace("-", "");
        ArangoDB arangoDB = new ArangoDB.Builder().useProtocol(Protocol.HTTP_JSON).build();
        arangoDB.createDatabase(name);
        // Shutting down only closes this driver instance; the database it created stays on the
        // server for the test to use.
        arangoDB.shutdown();
        return name;
    }

    @Test
    @Order(1)
    void reservesConsecutiveBlocksPerTypeAndDatabase() throws Exception {
        String database = newDatabase();
        OIDMemoizer<RequestPackage, OIDRange> memoizer = new OIDMemoizer<>(new OIDService());

        // Asks for one ID, yet the block that comes back has OBJECTID_RESERVATION_COUNT IDs:
        // smaller requests are raised to that minimum. The third argument is the key that remove
        // takes below.
        OIDRange first = memoizer.deliver(new RequestPackage(database, "Person", "person-uuid", 1));
        assertEquals(1, first.getLowID());
        assertEquals(Constants.OBJECTID_RESERVATION_COUNT, first.size());

        // The same collection is served from the cache until it is removed.
        assertSame(first, memoizer.deliver(new RequestPackage(database, "Person", "person-uuid", 1)));
        // Once the cached range is removed, the next deliver reserves a new block in the database.
        // With a minimum count of N, the first block starts at 1 and the second at 1 + N.
        memoizer.remove("person-uuid");
        OIDRange second = memoizer.deliver(new RequestPackage(database, "Person", "person-uuid", 1));
        assertNotSame(first, second);
        assertEquals(1 + Constants.OBJECTID_RESERVATION_COUNT, second.getLowID());

        // Another type, and the same type in another database, count from 1 on their own.
        assertEquals(1, memoizer.deliver(new RequestPackage(database, "Company", "company-uuid", 1)).getLowID());
        // Counting is kept per database and type, so a new type, or the same type in a new
        // database, starts at 1 again.
        assertEquals(1, memoizer.deliver(new RequestPackage(newDatabase(), "Person", "other-person-uuid", 1)).getLowID());
    }

    @Test
    @Order(2)
    void clampsTheRequestedCountToTheConfiguredLimits() throws Exception {
        String database = newDatabase();
        OIDService service = new OIDService();
        int between = Constants.OBJECTID_RESERVATION_COUNT + 1;

        // Clamping, with N = OBJECTID_RESERVATION_COUNT and M = OBJECTID_MAX_RESERVATION_COUNT:
        // asking for N gives N, N + 1 is kept as asked, and M + 1 is cut down to M.
        assertEquals(Constants.OBJECTID_RESERVATION_COUNT,
                service.deliver(new RequestPackage(database, "Small", "small", Constants.OBJECTID_RESERVATION_COUNT)).size());
        assertEquals(between, service.deliver(new RequestPackage(database, "Between", "between", between)).size());
        assertEquals(Constants.OBJECTID_MAX_RESERVATION_COUNT,
                service.deliver(new RequestPackage(database, "Large", "large", Constants.OBJECTID_MAX_RESERVATION_COUNT + 1)).size());
    }

    @Test
    @Order(3)
    void concurrentReservationsOfOneTypeNeverOverlap() throws Exception {
        String database = newDatabase();
        ExecutorService callers = Executors.newFixedThreadPool(8);
        List<Future<OIDRange>> ranges = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            // Each caller uses its own OIDService, so the only thing the eight calls share is the
            // database and the type they reserve for.
            ranges.add(callers.submit(() -> new OIDService().deliver(new RequestPackage(database, "Person", "person", 1))));
        }
        // A TreeSet keeps distinct values only, so two overlapping blocks with the same low ID
        // would shrink the set and fail the equality below.
        Set<Integer> lowIDs = new TreeSet<>();
        for (Future<OIDRange> range : ranges) {
            lowIDs.add(range.get().getLowID());
        }
        callers.shutdown();

        // The expected low IDs are 1, 1 + N, and so on up to 1 + 7N: eight adjacent blocks, in
        // whatever order the callers were served.
        Set<Integer> expected = new TreeSet<>();
        for (int i = 0; i < 8; i++) {
            expected.add(1 + i * Constants.OBJECTID_RESERVATION_COUNT);
        }
        assertEquals(expected, lowIDs);
    }

    @Test
    @Order(4)
    void reserveHandsOutAscendingBlocksAndRefusesMoreThanIsLeft() throws Exception {
        // A range with low ID 100 and 50 IDs, that is IDs 100 to 149. reserve returns the first ID
        // of each block it hands out: 100 for the first 10, then 110 for the remaining 40, and
        // after that nothing is left.
        OIDRange range = new OIDRange(100, 50);

        assertEquals(100, range.reserve(10));
        assertEquals(110, range.reserve(40));
        DataModelException refused = assertThrows(DataModelException.class, () -> range.reserve(1));
        assertEquals(esriCommonLogCode.OBJECTID_RESERVATION_EXCEEDS_RANGE, refused.getLogCode());
    }

    @Test
    @Order(5)
    void rangesSharedBetweenThreadsNeitherOverReserveNorDeadlock() throws Exception {
        // Two callers race for the one ID of each range: exactly one of them gets it.
        OIDRange[] ranges = new OIDRange[20_000];
        for (int i = 0; i < ranges.length; i++) {
            ranges[i] = new OIDRange(i, 1);
        }
        AtomicInteger reserved = new AtomicInteger();
        AtomicInteger arrived = new AtomicInteger();
        // The arrived counter works as a barrier: both callers have reached range i once it equals
        // 2 × (i + 1), so they always call reserve on the same range together.
        Runnable reserveEach = () -> {
            for (int i = 0; i < ranges.length; i++) {
                // Both callers start on each range at the same moment.
                arrived.incrementAndGet();
                while (arrived.get() < 2 * (i + 1)) {
                    Thread.onSpinWait();
                }
                try {
                    // Each range holds one ID, so a correct reserve lets one caller through and
                    // refuses the other. If both succeeded the total would exceed the array
                    // length, and if both failed it would fall short.
                    ranges[i].reserve(1);
                    reserved.incrementAndGet();
                } catch (DataModelException refused) {
                    // the other caller got this one
                }
            }
        };
        // A false result means one of the callers never finished within the time limit.
        assertTrue(runTogether(reserveEach, reserveEach));
        assertEquals(ranges.length, reserved.get());

        // Comparing two ranges in opposite orders at once finishes.
        OIDRange a = new OIDRange(1, 10);
        OIDRange b = new OIDRange(1, 10);
        // Each caller compares the two ranges in the opposite order. If compareTo locked both
        // ranges in its own order, the two loops could block each other and would still be running
        // when runTogether gives up.
        assertTrue(runTogether(() -> { for (int i = 0; i < 1_000_000; i++) a.compareTo(b); },
                () -> { for (int i = 0; i < 1_000_000; i++) b.compareTo(a); }));
    }

    /**
     * Runs both tasks at once, on daemon threads so that a hung one cannot hold the run, and tells
     * whether both ended within 20 seconds.
     */
    private static boolean runTogether(Runnable first, Runnable second) throws InterruptedException {
        // Daemon threads let the JVM exit even if a thread stays stuck.
        List<Thread> threads = List.of(new Thread(first), new Thread(second));
        for (Thread thread : threads) {
            thread.setDaemon(true);
            thread.start();
        }
        for (Thread thread : threads) {
            // The second join starts only after the first one returns, so if both threads hang the
            // wait can last up to 40 seconds.
            thread.join(20_000);
        }
        return threads.stream().noneMatch(Thread::isAlive);
    }

    @Test
    @Order(6)
    void deliverThrowsWhenTheDatabaseIsUnreachable() {
        String database = newDatabase();
        // After this the server stays down for the rest of the class; @AfterAll calls stop a
        // second time.
        standIn.stop();
        OIDMemoizer<RequestPackage, OIDRange> memoizer = new OIDMemoizer<>(new OIDService());

        // The failure reaches the caller as a RuntimeException, and the loop below walks its chain
        // of causes looking for the driver's ArangoDBException.
        Throwable failure = assertThrows(RuntimeException.class,
                () -> memoizer.deliver(new RequestPackage(database, "Person", "unreachable-uuid", 1)));
        // The driver's failure to reach the server is what the caller gets to see.
        while (failure != null && !(failure instanceof ArangoDBException)) {
            failure = failure.getCause();
        }
        assertNotNull(failure);
    }
}
