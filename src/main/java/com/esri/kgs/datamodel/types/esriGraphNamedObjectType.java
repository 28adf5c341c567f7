package com.esri.kgs.datamodel.types;

import java.util.Locale;

///////////////////////////////////////////////////////////////////////////////
/**
 * The kinds of named object type in a data model.
 */
public enum esriGraphNamedObjectType
{
    ENTITY,
    RELATIONSHIP,
    /**
     * Stored as meta_entity, since getName only lowers the case and keeps the underscore.
     */
    META_ENTITY;
    ///////////////////////////////////////////////////////////////////////////////
    /**
     * The kind's name as it is stored, in lower case.
     */
    public String getName() { return name().toLowerCase(Locale.ROOT); }
}
