/*
 * Gives a meta entity type, such as provenance, the same state and behaviour as an entity type. It
 * also implements IMetaEntityTypeDefinition, which adds no methods, so the type can be told apart
 * from an ordinary entity type.
 */
package com.esri.kgs.datamodel.types;

///////////////////////////////////////////////////////////////////////////////
/**
 * A meta entity type, such as provenance; it is defined as an entity type is.
 */
public class MetaEntityTypeDefinition extends EntityTypeDefinition implements IMetaEntityTypeDefinition
{
    ///////////////////////////////////////////////////////////////////////////////
    public MetaEntityTypeDefinition(String name,
                                    String alias,
                                    esriGraphNamedObjectTypeRole namedObjectRole,
                                    GraphNamedObjectSchema schema,
                                    boolean isStrict,
                                    long estimatedCount,
                                    long lastEditDate,
                                    String uuid)
    {
        // All eight arguments go unchanged, in the same order, to EntityTypeDefinition's
        // constructor.
        super(name, alias, namedObjectRole, schema, isStrict, estimatedCount, lastEditDate, uuid);
    }
}
