/*
 * Builds relationship-type masks in two fixed steps: newBuilder returns an object that first takes
 * an EntityTypeMask, copies its four flags, and only then offers build. The resulting mask reports
 * RELATIONSHIP as its type. Its private constructor makes this builder the only way to get an
 * instance.
 */
package com.esri.kgs.graphdb.masks;

import com.esri.kgs.common.exception.esriCommonLogCode;
import com.esri.kgs.datamodel.exception.DataModelException;
import com.esri.kgs.datamodel.types.esriGraphNamedObjectType;

public final class RelationshipTypeMask extends EntityTypeMask{

    private RelationshipTypeMask() {
    }

    @Override
    public esriGraphNamedObjectType getType() {
        return esriGraphNamedObjectType.RELATIONSHIP;
    }

    public static final class StepBuilder {

        private StepBuilder() {
        }

        public static NamedTypeMaskStep newBuilder() {
            return new RelationshipMaskStepImpl();
        }

        public interface NamedTypeMaskStep {

            BuildStep withNamedTypeMask(EntityTypeMask entityTypeMask);

        }

        public interface BuildStep {

            RelationshipTypeMask build() throws DataModelException;

        }

        private static class RelationshipMaskStepImpl implements NamedTypeMaskStep, BuildStep {

            /**
             * Set by the first build. A second build on the same builder throws DataModelException
             * instead of returning the mask again.
             */
            private boolean built;

            private final RelationshipTypeMask mask = new RelationshipTypeMask();

            /**
             * Reads each flag through the getters, so any EntityTypeMask subclass can serve as the
             * template. A null argument fails on the first read.
             */
            @Override
            public BuildStep withNamedTypeMask(EntityTypeMask entityTypeMask) {
                mask.setUpdateName(entityTypeMask.canUpdateName());
                mask.setUpdateAlias(entityTypeMask.canUpdateAlias());
                mask.setUpdateRole(entityTypeMask.canUpdateRole());
                mask.setUpdateStrict(entityTypeMask.canUpdateStrict());
                return this;
            }

            @Override
            public RelationshipTypeMask build() throws DataModelException {
                this.checkNotBuilt();
                this.built = true;
                return mask;
            }

            private void checkNotBuilt() throws DataModelException {
                if (built) {
                    throw new DataModelException(esriCommonLogCode.DATAMODEL_MASK_OBJECT_MODIFY_AFTER_BUILT);
                }
            }
        }
    }
}
