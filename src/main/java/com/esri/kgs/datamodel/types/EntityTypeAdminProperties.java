package com.esri.kgs.datamodel.types;

///////////////////////////////////////////////////////////////////////////////
public final class EntityTypeAdminProperties extends NamedObjectTypeAdminProperties {}
