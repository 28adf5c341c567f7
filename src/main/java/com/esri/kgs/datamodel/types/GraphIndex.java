/*
 * Holds one index's name, its ordered list of field names, its unique and ascending flags, and its
 * description, exactly as constructed, with no checks.
 */
package com.esri.kgs.datamodel.types;

import java.util.List;

///////////////////////////////////////////////////////////////////////////////
public final class GraphIndex implements IGraphIndex
{
    private final String name;
    /**
     * The caller's list is kept, not copied, so its order and later changes show through
     * getFieldNames.
     */
    private final List<String> fieldNames;
    /**
     * Set from the isUnique parameter; the ascending field is set from isAscending in the same
     * way.
     */
    private final boolean unique;
    private final boolean ascending;
    private final String description;
    ///////////////////////////////////////////////////////////////////////////////
    public GraphIndex(String name, List<String> fieldNames, boolean isUnique, boolean isAscending, String description)
    {
        this.name = name;
        this.fieldNames = fieldNames;
        this.unique = isUnique;
        this.ascending = isAscending;
        this.description = description;
    }
    ///////////////////////////////////////////////////////////////////////////////
    @Override public String getName() { return name; }
    @Override public List<String> getFieldNames() { return fieldNames; }
    @Override public boolean isUnique() { return unique; }
    @Override public boolean isAscending() { return ascending; }
    @Override public String getDescription() { return description; }
}
