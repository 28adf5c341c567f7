package com.esri.kgs.util;

/**
 * A functional interface that supports four inputs and returns no result.
 */
@FunctionalInterface
public interface QuadConsumer <T1, T2, T3, T4> {
    /**
     * Performs this operation on the given four inputs (t1, t2, t3 and t4).
     *
     * @param t1 a param
     * @param t2 a param
     * @param t3 a param
     * @param t4 a param
     */
    void accept(T1 t1, T2 t2, T3 t3, T4 t4);
}
