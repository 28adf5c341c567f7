package com.esri.kgs.graphdb.masks;

import com.esri.kgs.common.exception.esriCommonLogCode;
import com.esri.kgs.datamodel.exception.DataModelException;
import com.esri.kgs.datamodel.types.esriGraphNamedObjectType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Describes updates with the masks.
 */
class MasksTest {

    @Test
    void buildersSetOnlyTheFlagsAskedFor() {
        INamedTypeMask entityMask = new EntityTypeMask.Builder().updateName(true).updateStrict(true).build();
        INamedTypeMask metaEntityMask = new MetaEntityTypeMask.Builder().updateAlias(true).updateRole(true).build();

        assertTrue(entityMask.canUpdateName());
        assertFalse(entityMask.canUpdateAlias());
        assertFalse(entityMask.canUpdateRole());
        assertTrue(entityMask.canUpdateStrict());
        assertEquals(esriGraphNamedObjectType.ENTITY, entityMask.getType());
        assertFalse(metaEntityMask.canUpdateName());
        assertTrue(metaEntityMask.canUpdateAlias());
        assertTrue(metaEntityMask.canUpdateRole());
        assertFalse(metaEntityMask.canUpdateStrict());
        assertEquals(esriGraphNamedObjectType.META_ENTITY, metaEntityMask.getType());
    }

    @Test
    void aRelationshipMaskCopiesAnEntityMaskOnceAndIsBuiltOnce() throws Exception {
        EntityTypeMask.Builder source = new EntityTypeMask.Builder().updateAlias(true).updateRole(true);
        RelationshipTypeMask.StepBuilder.BuildStep step =
                RelationshipTypeMask.StepBuilder.newBuilder().withNamedTypeMask(source.build());
        // A change to the source after the copy does not reach the relationship mask.
        source.updateName(true);
        RelationshipTypeMask mask = step.build();

        assertFalse(mask.canUpdateName());
        assertTrue(mask.canUpdateAlias());
        assertTrue(mask.canUpdateRole());
        assertFalse(mask.canUpdateStrict());
        assertEquals(esriGraphNamedObjectType.RELATIONSHIP, mask.getType());
        DataModelException refused = assertThrows(DataModelException.class, step::build);
        assertEquals(esriCommonLogCode.DATAMODEL_MASK_OBJECT_MODIFY_AFTER_BUILT, refused.getLogCode());
    }
}
