package com.esri.kgs.datamodel.types;

import com.esri.core.geometry.Geometry;
import com.esri.kgs.common.exception.CommonException;

///////////////////////////////////////////////////////////////////////////////
/**
 * Information on what the database holds for a data model.
 */
public interface IDatabaseInfo
{
    long queryNamedObjectCount(String name);

    /**
     * Declared to throw the checked CommonException, so every caller must handle it or pass it on.
     */
    Geometry validateGeometry(Geometry geom) throws CommonException;
}
