package com.esri.kgs.datamodel.exception;

import com.esri.kgs.common.exception.CommonException;
import com.esri.kgs.common.exception.esriCommonLogCode;

/**
 * Raised when a data model, or a part of it, cannot be read, built or changed.
 */
public class DataModelException extends CommonException
{
    /**
     * Each constructor passes straight to CommonException, so the log code is null unless one is
     * given.
     */
    public DataModelException(esriCommonLogCode logCode) { super(logCode); }

    public DataModelException(esriCommonLogCode logCode, Throwable cause) { super(logCode, cause); }

    public DataModelException(Throwable cause) { super(cause); }

    public DataModelException(String message) { super(message); }

    public DataModelException(String message, Throwable cause) { super(message, cause); }
}
