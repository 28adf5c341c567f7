/*
 * Defines an entity-type mask that reports META_ENTITY as its type and inherits every updatability
 * flag and protected setter from EntityTypeMask. Its private constructor makes the nested Builder
 * the only way to get an instance.
 */
package com.esri.kgs.graphdb.masks;

import com.esri.kgs.datamodel.types.esriGraphNamedObjectType;

public class MetaEntityTypeMask extends EntityTypeMask {

    private MetaEntityTypeMask() {
    }


    @Override
    public esriGraphNamedObjectType getType() {
        return esriGraphNamedObjectType.META_ENTITY;
    }

    /**
     * Builder for {@link MetaEntityTypeMask}.
     */
    public static final class Builder {

        /**
         * Created once per builder. Every setter and build work on this same object, so setters
         * called after build still change the returned mask.
         */
        private final MetaEntityTypeMask mask = new MetaEntityTypeMask();

        public MetaEntityTypeMask.Builder updateName(final Boolean canUpdateName) {
            mask.setUpdateName(canUpdateName);
            return this;
        }

        public MetaEntityTypeMask.Builder updateAlias(final Boolean canUpdateAlias) {
            mask.setUpdateAlias(canUpdateAlias);
            return this;
        }

        public MetaEntityTypeMask.Builder updateRole(final Boolean canUpdateRole) {
            mask.setUpdateRole(canUpdateRole);
            return this;
        }

        public MetaEntityTypeMask.Builder updateStrict(final Boolean canUpdateStrict) {
            mask.setUpdateStrict(canUpdateStrict);
            return this;
        }

        public MetaEntityTypeMask build() {
            return mask;
        }

    }
}
