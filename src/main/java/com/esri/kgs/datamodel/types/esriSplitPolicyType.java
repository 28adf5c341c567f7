package com.esri.kgs.datamodel.types;

///////////////////////////////////////////////////////////////////////////////
/**
 * How a domain's value is formed when a feature splits.
 */
public enum esriSplitPolicyType
{
    /**
     * Names keep the esriSPT prefix; valueOf needs that exact spelling.
     */
    esriSPTGeometryRatio,
    esriSPTDuplicate,
    esriSPTDefaultValue
}
