/*
 * Keeps a range domain's name, field type, merge and split policies and its range values as
 * constructed, with no checks. getType always returns the fixed tag "range", which lets a caller
 * holding an IGraphDomain know it may cast to this class.
 */
package com.esri.kgs.datamodel.types;

import java.util.List;

///////////////////////////////////////////////////////////////////////////////
/**
 * A domain that bounds the values a property may take; the range values are the minimum and
 * the maximum.
 */
public final class GraphRangeDomain implements IGraphDomain
{
    private final String name;
    private final esriPrimitivePropertyType fieldType;
    private final esriMergePolicyType mergePolicy;
    private final esriSplitPolicyType splitPolicy;
    /**
     * Held as plain Objects in the caller's own list. Nothing checks that it has two entries, that
     * they match fieldType, or that the minimum does not exceed the maximum.
     */
    private final List<Object> rangeValues;
    ///////////////////////////////////////////////////////////////////////////////
    public GraphRangeDomain(String name,
                            esriPrimitivePropertyType fieldType,
                            esriMergePolicyType mergePolicy,
                            esriSplitPolicyType splitPolicy,
                            List<Object> rangeValues)
    {
        // No argument is validated here; a null name, field type or list is stored as given.
        this.name = name;
        this.fieldType = fieldType;
        this.mergePolicy = mergePolicy;
        this.splitPolicy = splitPolicy;
        this.rangeValues = rangeValues;
    }
    ///////////////////////////////////////////////////////////////////////////////
    @Override public String getType() { return "range"; }
    @Override public String getName() { return name; }
    @Override public esriPrimitivePropertyType getFieldType() { return fieldType; }
    @Override public esriMergePolicyType getMergePolicy() { return mergePolicy; }
    @Override public esriSplitPolicyType getSplitPolicy() { return splitPolicy; }
    public List<Object> getRangeValues() { return rangeValues; }
}
