package com.esri.kgs.datamodel.types;

import java.util.List;

///////////////////////////////////////////////////////////////////////////////
/**
 * An index over properties of a named object type.
 */
public interface IGraphIndex
{
    String getName();

    List<String> getFieldNames();

    boolean isUnique();

    /**
     * One direction for the whole index, not one per field.
     */
    boolean isAscending();

    String getDescription();
}
