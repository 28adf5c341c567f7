package com.esri.kgs.graphdb.masks;

import com.esri.kgs.datamodel.types.esriGraphNamedObjectType;

/**
 * This interface provides general logic for request validation for types updatability, such as entity type, metaEntity type and
 * relationship type.
 */
public interface INamedTypeMask {

    /**
     * Name: (Default: false) Flag indicating whether the name of a type is updatable.
     *
     * @return A {@link boolean} object.
     */
    boolean canUpdateName();

    /**
     * Alias: (Default: false) Flag indicating whether a type is alias updatable.
     *
     * @return A {@link boolean} object.
     */
    boolean canUpdateAlias();

    /**
     * Role: (Default: false) Flag indicating whether a type's role is updatable.
     *
     * @return A {@link boolean} object.
     */
    boolean canUpdateRole();

    /**
     * Strict: (Default: false) Flag indicating whether the strict flag of a type is updatable.
     *
     * @return A {@link boolean} object.
     */
    boolean canUpdateStrict();

    /**
     * Lets validation code branch on the kind of named type, because entity, meta-entity and
     * relationship masks share one set of flags.
     */
    esriGraphNamedObjectType getType();

}
