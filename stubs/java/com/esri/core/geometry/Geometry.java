// Stand-in for the geometry library's Geometry class, which this build does not fetch. The
// project uses it only as a type, so it has no members.
package com.esri.core.geometry;

public abstract class Geometry {
}
