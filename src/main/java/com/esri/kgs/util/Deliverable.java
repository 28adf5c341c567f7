package com.esri.kgs.util;

/**
 * Delivers a value for a request; implementations may narrow what it throws.
 */
@FunctionalInterface
public interface Deliverable<A, V> {
    /**
     * Implementations may declare a narrower throws clause, but a caller holding this interface
     * type must handle any Exception.
     */
    V deliver(A request) throws Exception;
}
