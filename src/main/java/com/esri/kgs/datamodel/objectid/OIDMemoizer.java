/*
 * Memoizes object ID range fetches for each collection UUID. The first deliver call for a
 * collection starts the wrapped fetch service asynchronously on the shared KGS executor. Every
 * caller for that collection, including the first, then waits with a timeout on that same future.
 * An interrupted or cancelled wait drops the map entry so a later call can start a fresh fetch,
 * and remove lets callers discard a cached entry directly.
 */
package com.esri.kgs.datamodel.objectid;

import com.amazonaws.annotation.GuardedBy;
import com.amazonaws.annotation.ThreadSafe;
import com.esri.kgs.common.Constants;
import com.esri.kgs.common.KGSExecutor;
import com.esri.kgs.common.exception.KGSExceptionUtils;
import com.esri.kgs.util.Deliverable;
import com.esri.kgs.util.ThrowingSupplier;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The memoizing cache stores one object ID range future per collection.
 * Only one future is created per collection; the synchronized() block
 * ensures there is no redundancy if multiple requests are made to the same
 * collection at once.
 * The map itself is used as the lock for creating new futures.
 */
@ThreadSafe
public class OIDMemoizer<A, V> implements Deliverable<RequestPackage, OIDRange> {

    @GuardedBy("rangeFutures")
    private final ConcurrentMap<String, CompletableFuture<OIDRange>> rangeFutures = new ConcurrentHashMap<>();
    /**
     * Source of ranges, called at most once per map entry and from the executor rather than the
     * caller's thread.
     */
    private final Deliverable<RequestPackage, OIDRange> fetchService;

    public OIDMemoizer(Deliverable<RequestPackage, OIDRange> fetchService) {
        this.fetchService = fetchService;
    }

    @Override
    public OIDRange deliver(RequestPackage request) throws CancellationException {
        // Fast path: an already cached future is reused without taking the lock.
        CompletableFuture<OIDRange> rangeFuture = rangeFutures.get(request.getCollectionUUID());
        if (rangeFuture == null) {
            synchronized (rangeFutures) {
                CompletableFuture<OIDRange> temporary = new CompletableFuture<>();
                // putIfAbsent under the lock picks a single creator; if another thread inserted a
                // future after the unlocked get, that future is used and the unused temporary is
                // cancelled.
                rangeFuture = rangeFutures.putIfAbsent(request.getCollectionUUID(), temporary);
                if (rangeFuture == null) {
                    rangeFuture = temporary;
                    // Any exception thrown by the fetch completes the future exceptionally, so
                    // every waiter sees it as an ExecutionException.
                    rangeFuture.completeAsync(ThrowingSupplier.unchecked(() -> fetchService.deliver(request)), KGSExecutor.getInstance().getExecutor());
                } else
                    temporary.cancel(true);
            }
        }
        try {
            // Waits at most OBJECTID_LOCK_TIMEOUT seconds; a timeout returns null but keeps the
            // entry, so a slow fetch can still serve later calls.
            return rangeFuture.get(Constants.OBJECTID_LOCK_TIMEOUT, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            return null;
        } catch(InterruptedException e) {
            // Removes only this exact future, so an entry another thread has already replaced
            // survives.
            rangeFutures.remove(request.getCollectionUUID(), rangeFuture);
            throw new CancellationException(e.getMessage());
        } catch(CancellationException e) {
            rangeFutures.remove(request.getCollectionUUID(), rangeFuture);
            rangeFuture.cancel(true);
            throw e;
        } catch(ExecutionException e) {
            // If launderThrowable returns normally the caller gets null, and the exceptionally
            // completed future stays in the map.
            KGSExceptionUtils.launderThrowable(e.getCause());
            return null;
        }
    }

    /**
     * Drops the cached future in any state, so the next deliver for this collection fetches a new
     * range.
     */
    public void remove(String collectionUUID) {
        rangeFutures.remove(collectionUUID);
    }
}
