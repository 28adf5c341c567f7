package com.esri.kgs.datamodel.types;

///////////////////////////////////////////////////////////////////////////////
public interface IMetaEntityTypeDefinition extends INamedObjectTypeDefinition
{
}
