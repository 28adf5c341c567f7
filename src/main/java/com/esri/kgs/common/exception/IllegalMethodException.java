package com.esri.kgs.common.exception;

/**
 * Raised when a method is called on an object in a state that does not allow it.
 */
public class IllegalMethodException extends CommonException
{
    public IllegalMethodException(esriCommonLogCode logCode)
    {
        // Only a log code is accepted, so getLogCode is never null for this exception.
        super(logCode);
    }
}
