package com.esri.kgs.util;

@FunctionalInterface
public interface TriConsumer <T1, T2, T3> {
    /**
     * Performs this operation on the given three inputs (t1, t2 and t3).
     *
     * @param t1 a param
     * @param t2 a param
     * @param t3 a param
     */
    void accept(T1 t1, T2 t2, T3 t3);
}
