package com.esri.kgs.common.exception;

public final class KGSExceptionUtils
{
    private KGSExceptionUtils() {}

    /**
     * Rethrows an unchecked throwable as it is, and a checked one wrapped in an unchecked one.
     */
    public static void launderThrowable(Throwable throwable)
    {
        if (throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
        if (throwable instanceof Error)
            throw (Error) throwable;
        // Never returns normally; a checked throwable stays reachable as the cause.
        throw new RuntimeException(throwable);
    }

    /**
     * The exception's class and message on one line, for a log entry.
     */
    public static String loggableMessage(Exception exception)
    {
        // A null message shows as the text null.
        return exception.getClass().getName() + ": " + exception.getMessage();
    }
}
