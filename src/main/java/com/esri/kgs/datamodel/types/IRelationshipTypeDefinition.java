/*
 * Adds the endpoints of a relationship type, which, unlike the shared definition's parts, can be
 * replaced through a setter.
 */
package com.esri.kgs.datamodel.types;

///////////////////////////////////////////////////////////////////////////////
public interface IRelationshipTypeDefinition extends INamedObjectTypeDefinition
{
    EndPoints getEndPoints();

    void setEndPoints(EndPoints endPoints);
}
