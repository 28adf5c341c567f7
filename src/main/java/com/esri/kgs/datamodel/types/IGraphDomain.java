package com.esri.kgs.datamodel.types;

///////////////////////////////////////////////////////////////////////////////
/**
 * A domain that limits the values of the properties it is assigned to.
 */
public interface IGraphDomain
{
    /**
     * The kind of domain, such as coded value or range.
     */
    String getType();

    /**
     * The name properties use to refer to this domain, as GraphProperty.getDomain returns it.
     */
    String getName();

    esriPrimitivePropertyType getFieldType();

    esriMergePolicyType getMergePolicy();

    esriSplitPolicyType getSplitPolicy();
}
