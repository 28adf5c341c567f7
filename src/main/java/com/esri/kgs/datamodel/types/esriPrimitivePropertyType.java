/*
 * Lists the value types a property or domain field may have; GraphProperty and both domain classes
 * store the constant they are given without conversion.
 */
package com.esri.kgs.datamodel.types;

///////////////////////////////////////////////////////////////////////////////
/**
 * The type of a property's values.
 */
public enum esriPrimitivePropertyType
{
    esriFieldTypeSmallInteger,
    esriFieldTypeInteger,
    esriFieldTypeSingle,
    esriFieldTypeDouble,
    esriFieldTypeString,
    esriFieldTypeDate,
    esriFieldTypeOID,
    esriFieldTypeGeometry,
    esriFieldTypeBlob,
    esriFieldTypeGUID,
    esriFieldTypeGlobalID
}
