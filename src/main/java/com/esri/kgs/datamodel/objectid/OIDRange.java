package com.esri.kgs.datamodel.objectid;

import com.amazonaws.annotation.GuardedBy;
import com.amazonaws.annotation.ThreadSafe;
import com.esri.kgs.common.exception.esriCommonLogCode;
import com.esri.kgs.datamodel.exception.DataModelException;

import java.util.Objects;

/**
 * A block of object IDs from lowID to highID inclusive, handed out from the low end by reserve.
 */
@ThreadSafe
public final class OIDRange implements Comparable<OIDRange> {

    /**
     * These fields are used to keep track of the range management; all
     * calls to {@link #reserve(Integer)} will return lowID and increment it by
     * the number requested - meaning, all accesses must be synchronized on
     * {@code this}.
     */
    @GuardedBy("this")
    private Integer lowID;
    @GuardedBy("this")
    private final Integer highID;

    public OIDRange(Integer baseID, Integer numObjectIDs) {
        Objects.requireNonNull(baseID);
        Objects.requireNonNull(numObjectIDs);
        if (baseID < 0)
            throw new IllegalArgumentException();
        synchronized (this) {
            lowID = baseID;
            // Inclusive upper bound: base 100 with 50 IDs gives 100..149.
            highID = baseID + numObjectIDs - 1;
        }
    }

    public synchronized Integer getLowID() {
        return lowID;
    }

    public synchronized Integer size() {
        // Size shrinks as IDs are reserved; it is zero once the range is used up.
        return (highID - lowID) + 1;
    }

    public synchronized Integer reserve(Integer numOIDsToReserve) throws DataModelException{
        Objects.requireNonNull(numOIDsToReserve);
        // The check and the update below hold the same lock, so two callers cannot both pass this
        // check and reserve past the end.
        if (numOIDsToReserve > size()) {
            throw new DataModelException(esriCommonLogCode.OBJECTID_RESERVATION_EXCEEDS_RANGE);
        }
        Integer nextReservableID;
        synchronized (this) {
            // Returns the first ID of the reserved block; with lowID 100, reserving 10 returns 100
            // and leaves lowID at 110.
            nextReservableID = lowID;
            lowID += numOIDsToReserve;
        }
        return nextReservableID;
    }

    @Override
    public int compareTo(OIDRange compareRange){
        // Each range's lock is taken on its own, never one inside the other, so two callers
        // comparing the same two ranges in opposite orders cannot deadlock.
        int comparisonResult = this.size().compareTo(compareRange.size());

        return (comparisonResult == 0) ? getLowID().compareTo(compareRange.getLowID()) : comparisonResult;
    }
}
