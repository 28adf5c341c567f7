package com.esri.kgs.datamodel.types;

///////////////////////////////////////////////////////////////////////////////
/**
 * The geometry a geometry property holds.
 */
public enum esriPrimitiveGeometryType
{
    /**
     * Only these four geometry kinds; valueOf needs the exact esriGeometry spelling.
     */
    esriGeometryPoint,
    esriGeometryMultiPoint,
    esriGeometryPolyline,
    esriGeometryPolygon
}
