package com.esri.kgs.datamodel.types;

///////////////////////////////////////////////////////////////////////////////
/**
 * Which named types something applies to.
 */
public enum esriNamedTypeCategory
{
    ENTITY,
    RELATIONSHIP,
    BOTH;
    ///////////////////////////////////////////////////////////////////////////////
    /**
     * The category a stored name stands for, ignoring case.
     *
     * @throws IllegalArgumentException when no category has that name
     */
    public static esriNamedTypeCategory getEnum(String value)
    {
        for (esriNamedTypeCategory category : values())
        {
            // Case alone is ignored, so both matches BOTH; a null value matches nothing and ends
            // in IllegalArgumentException.
            if (category.name().equalsIgnoreCase(value))
                return category;
        }
        throw new IllegalArgumentException(value);
    }
}
