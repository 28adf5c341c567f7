package com.esri.kgs.util;

import com.esri.kgs.common.exception.KGSExceptionUtils;

import java.util.function.Supplier;

/**
 * A supplier that may throw a checked exception.
 */
@FunctionalInterface
public interface ThrowingSupplier<T> {
    T get() throws Exception;

    /**
     * A plain supplier that throws what this one throws, a checked exception wrapped in an
     * unchecked one.
     */
    static <T> Supplier<T> unchecked(ThrowingSupplier<T> supplier) {
        return () -> {
            try {
                return supplier.get();
            } catch (Exception e) {
                // The checked exception is turned into an unchecked one here, so callers of the
                // plain Supplier need no try block.
                KGSExceptionUtils.launderThrowable(e);
                // Only reached if launderThrowable returns instead of throwing, and then the
                // supplier yields null.
                return null;
            }
        };
    }
}
