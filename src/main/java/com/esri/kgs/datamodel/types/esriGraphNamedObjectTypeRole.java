package com.esri.kgs.datamodel.types;

///////////////////////////////////////////////////////////////////////////////
/**
 * The role a named object type plays in the data model.
 */
public enum esriGraphNamedObjectTypeRole
{
    /**
     * The role of an ordinary type that is neither provenance nor document.
     */
    REGULAR,
    PROVENANCE,
    DOCUMENT
}
