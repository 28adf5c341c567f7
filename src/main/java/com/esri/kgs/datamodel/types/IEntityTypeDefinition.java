package com.esri.kgs.datamodel.types;

///////////////////////////////////////////////////////////////////////////////
public interface IEntityTypeDefinition extends INamedObjectTypeDefinition
{
}
