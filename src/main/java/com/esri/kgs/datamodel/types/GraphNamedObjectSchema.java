/*
 * Pairs a named object type's property list with its index list, storing both references as given.
 */
package com.esri.kgs.datamodel.types;

import java.util.List;

///////////////////////////////////////////////////////////////////////////////
/**
 * The properties and indexes of a named object type.
 */
public final class GraphNamedObjectSchema
{
    /**
     * Neither list is copied or null-checked, so a caller's later change to either one shows
     * through the getters.
     */
    private final List<GraphProperty> fields;
    private final List<IGraphIndex> indexes;
    ///////////////////////////////////////////////////////////////////////////////
    public GraphNamedObjectSchema(List<GraphProperty> fields, List<IGraphIndex> indexes)
    {
        this.fields = fields;
        this.indexes = indexes;
    }
    ///////////////////////////////////////////////////////////////////////////////
    public List<GraphProperty> getFields() { return fields; }
    ///////////////////////////////////////////////////////////////////////////////
    public List<IGraphIndex> getIndexes() { return indexes; }
}
