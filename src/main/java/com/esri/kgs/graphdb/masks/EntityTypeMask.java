package com.esri.kgs.graphdb.masks;

import com.esri.kgs.datamodel.types.esriGraphNamedObjectType;

/**
 * A {@link EntityTypeMask} provide a mechanism for filtering updatable types in add/update entity type requests.
 */
public class EntityTypeMask implements INamedTypeMask {

    /**
     * All four flags default to false, so a mask built without calling any builder method permits
     * no updates.
     */
    private boolean updateName = false;
    private boolean updateAlias = false;
    private boolean updateRole = false;
    private boolean updateStrict = false;

    /**
     * Shared counter read and adjusted by the mask constructors.
     */
    public static int maskCount;

    /**
     * Constructs a {@link EntityTypeMask} object.
     */
    protected EntityTypeMask() {
    }

    /**
     * Name: (Default: false) Flag indicating whether the name of a type is updatable.
     *
     * @return A {@link boolean} object.
     */
    @Override
    public boolean canUpdateName() {
        return updateName;
    }

    /**
     * Name: (Default: false) Sets the flag indicating whether the name of a type is updatable.
     *
     * @param updateName A {@link boolean} object.
     */
    protected void setUpdateName(boolean updateName) {
        this.updateName = updateName;
    }

    /**
     * Alias: (Default: false) Flag indicating whether a type is alias updatable.
     *
     * @return A {@link boolean} object.
     */
    @Override
    public boolean canUpdateAlias() {
        return updateAlias;
    }

    /**
     * Alias: (Default: false) Sets the flag indicating whether a type is alias attribute updatable.
     *
     * @param updateAlias A {@link boolean} object.
     */
    protected void setUpdateAlias(boolean updateAlias) {
        this.updateAlias = updateAlias;
    }

    /**
     * Role: (Default: false) Flag indicating whether a type's role is updatable.
     *
     * @return A {@link boolean} object.
     */
    @Override
    public boolean canUpdateRole() {
        return updateRole;
    }

    /**
     * Role: (Default: false) Sets the flag indicating whether a type's role is updatable.
     *
     * @param updateRole A {@link boolean} object.
     */
    protected void setUpdateRole(boolean updateRole) {
        this.updateRole = updateRole;
    }

    /**
     * Strict: (Default: false) Flag indicating whether the strict flag of a type is updatable.
     *
     * @return A {@link boolean} object.
     */
    @Override
    public boolean canUpdateStrict() {
        return updateStrict;
    }

    /**
     * Strict: (Default: false) Sets the flag indicating whether the strict flag of a type is updatable.
     *
     * @param updateStrict A {@link boolean} object.
     */
    protected void setUpdateStrict(boolean updateStrict) {
        this.updateStrict = updateStrict;
    }

    /**
     * Subclasses override this, so callers can tell entity, meta-entity and relationship masks
     * apart through the same interface.
     */
    @Override
    public esriGraphNamedObjectType getType() {
        return esriGraphNamedObjectType.ENTITY;
    }

    /**
     * Builder of {@link EntityTypeMask}.
     */
    public static final class Builder {

        /**
         * The builder holds one instance and returns it from build, so later builder calls still
         * change a mask that was already returned.
         */
        private final EntityTypeMask mask = new EntityTypeMask();

        public Builder updateName(final Boolean canUpdateName) {
            // The Boolean parameter is unboxed into a boolean, so passing null throws a
            // NullPointerException.
            mask.setUpdateName(canUpdateName);
            return this;
        }

        public Builder updateAlias(final Boolean canUpdateAlias) {
            mask.setUpdateAlias(canUpdateAlias);
            return this;
        }

        public Builder updateRole(final Boolean canUpdateRole) {
            mask.setUpdateRole(canUpdateRole);
            return this;
        }

        public Builder updateStrict(final Boolean canUpdateStrict) {
            mask.setUpdateStrict(canUpdateStrict);
            return this;
        }

        public EntityTypeMask build() {
            return mask;
        }
    }
}
