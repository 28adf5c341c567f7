package com.esri.kgs.datamodel.types;

///////////////////////////////////////////////////////////////////////////////
/**
 * Base for the admin properties of named object types.
 */
public abstract class NamedObjectTypeAdminProperties extends AdminProperties
{
}
