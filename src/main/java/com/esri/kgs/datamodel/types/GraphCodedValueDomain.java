/*
 * Keeps a coded value domain's name, field type, merge and split policies and its list of coded
 * values exactly as the constructor receives them, with no checks. getType always returns the
 * fixed tag "codedValue". A caller holding only an IGraphDomain can test that tag to know it may
 * cast to this class and call getCodedValues.
 */
package com.esri.kgs.datamodel.types;

import java.util.List;

///////////////////////////////////////////////////////////////////////////////
/**
 * A domain that lists the values a property may take, each with a name.
 */
public final class GraphCodedValueDomain implements IGraphDomain
{
    private final String name;
    private final esriPrimitivePropertyType fieldType;
    private final esriMergePolicyType mergePolicy;
    private final esriSplitPolicyType splitPolicy;
    /**
     * The caller's list reference is kept, not copied, so later changes to that list show through
     * getCodedValues; a null list is stored as null.
     */
    private final List<GraphCodedValue> codedValues;
    ///////////////////////////////////////////////////////////////////////////////
    public GraphCodedValueDomain(String name,
                                 esriPrimitivePropertyType fieldType,
                                 esriMergePolicyType mergePolicy,
                                 esriSplitPolicyType splitPolicy,
                                 List<GraphCodedValue> codedValues)
    {
        // No argument is validated, so a null or empty name is stored as given.
        this.name = name;
        this.fieldType = fieldType;
        this.mergePolicy = mergePolicy;
        this.splitPolicy = splitPolicy;
        this.codedValues = codedValues;
    }
    ///////////////////////////////////////////////////////////////////////////////
    @Override public String getType() { return "codedValue"; }
    @Override public String getName() { return name; }
    @Override public esriPrimitivePropertyType getFieldType() { return fieldType; }
    @Override public esriMergePolicyType getMergePolicy() { return mergePolicy; }
    @Override public esriSplitPolicyType getSplitPolicy() { return splitPolicy; }
    public List<GraphCodedValue> getCodedValues() { return codedValues; }
}
