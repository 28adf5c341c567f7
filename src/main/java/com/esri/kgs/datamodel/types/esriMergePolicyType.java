package com.esri.kgs.datamodel.types;

///////////////////////////////////////////////////////////////////////////////
/**
 * How a domain's value is formed when two features merge.
 */
public enum esriMergePolicyType
{
    /**
     * Names keep the esriMPT prefix; valueOf needs that exact spelling.
     */
    esriMPTSumValues,
    esriMPTAreaWeighted,
    esriMPTDefaultValue
}
