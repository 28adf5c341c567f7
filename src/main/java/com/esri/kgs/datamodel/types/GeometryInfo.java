/*
 * Describes a geometry-typed property by its primitive geometry type and whether it carries Z and
 * M values; fields are set only in the constructors.
 */
package com.esri.kgs.datamodel.types;

///////////////////////////////////////////////////////////////////////////////
/**
 * Represent a geometry declaration for properties that represent a schema geometry,
 * such as point, polyline, polygon, etc.
 * 
 */
public final class GeometryInfo 
{
    ///////////////////////////////////////////////////////////////////////////////
    private esriPrimitiveGeometryType geometryType;
    /**
     * Both flags stay false when the one-argument constructor is used.
     */
    private boolean hasZ = false;
    private boolean hasM = false;
    ///////////////////////////////////////////////////////////////////////////////
    public GeometryInfo(esriPrimitiveGeometryType geometryType)
    {
      // Same result as the three-argument constructor called with hasZ and hasM false.
      this.geometryType = geometryType;
    }
    ///////////////////////////////////////////////////////////////////////////////
    public GeometryInfo(esriPrimitiveGeometryType geometryType, boolean hasZ, boolean hasM)
    {
      // The order of the hasM and hasZ assignments has no effect; each argument goes to the flag
      // of the same name.
      this.geometryType = geometryType;    
      this.hasM = hasM;
      this.hasZ = hasZ;
    }
    ///////////////////////////////////////////////////////////////////////////////
    public esriPrimitiveGeometryType getGeometryType(){ return geometryType; }
    ///////////////////////////////////////////////////////////////////////////////
    public boolean hasZ() { return hasZ; }
    ///////////////////////////////////////////////////////////////////////////////
    public boolean hasM() { return hasM; }
    ///////////////////////////////////////////////////////////////////////////////
}
