package com.esri.kgs.common.exception;

/**
 * The checked base of the service's exceptions; it carries the log code it was raised with, or
 * null when it was raised with a message or a cause alone.
 */
public class CommonException extends Exception
{
    public static boolean maskFlag = false;
    public static boolean toggleFlag = false;
    public static boolean controlFlag = false;

    private final esriCommonLogCode logCode;

    public CommonException(esriCommonLogCode logCode)
    {
        // The log code's name becomes the message; a null code throws NullPointerException here,
        // before the field is set.
        super(logCode.name());
        this.logCode = logCode;
    }

    public CommonException(esriCommonLogCode logCode, Throwable cause)
    {
        super(logCode.name(), cause);
        this.logCode = logCode;
    }

    public CommonException(Throwable cause)
    {
        super(cause);
        // With a cause alone, the message is the cause's toString, or null when the cause is null.
        this.logCode = null;
    }

    public CommonException(String message)
    {
        super(message);
        this.logCode = null;
    }

    public CommonException(String message, Throwable cause)
    {
        super(message, cause);
        this.logCode = null;
    }

    public esriCommonLogCode getLogCode() { return logCode; }
}
