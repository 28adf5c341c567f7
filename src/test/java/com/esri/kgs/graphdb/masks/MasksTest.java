/*
 * Checks that each mask builder sets only the update flags it is asked for and reports its own
 * named object type. It also checks that a RelationshipTypeMask copies an entity mask when
 * withNamedTypeMask is called, refuses to be built a second time, and that PropertyMask objects
 * created on two threads at once keep the static CommonException.maskFlag in step. The last test
 * writes two static fields, EntityTypeMask.maskCount and CommonException.maskFlag, and resets both
 * in a finally block.
 */
package com.esri.kgs.graphdb.masks;

import com.esri.kgs.common.exception.CommonException;
import com.esri.kgs.common.exception.esriCommonLogCode;
import com.esri.kgs.datamodel.exception.DataModelException;
import com.esri.kgs.datamodel.types.esriGraphNamedObjectType;
import org.junit.jupiter.api.Test;

import java.util.concurrent.atomic.AtomicInteger;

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
        // Any flag not named in the builder chain is expected to stay false.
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
        // The entity mask is built and handed over here, so the step builder holds the flags the
        // source had at this moment.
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
        // Building the same step a second time is expected to fail with
        // DATAMODEL_MASK_OBJECT_MODIFY_AFTER_BUILT.
        DataModelException refused = assertThrows(DataModelException.class, step::build);
        assertEquals(esriCommonLogCode.DATAMODEL_MASK_OBJECT_MODIFY_AFTER_BUILT, refused.getLogCode());
    }

    @Test
    void propertyMasksBuiltOnTwoThreadsAtOnceEachToggleTheSharedFlag() throws Exception {
        AtomicInteger arrived = new AtomicInteger();
        AtomicInteger lostToggles = new AtomicInteger();
        // With maskCount at 1 the test expects each new PropertyMask to toggle maskFlag, so the
        // two constructions in a round should bring it back to false. The finally block restores
        // both static fields for other tests.
        EntityTypeMask.maskCount = 1;
        CommonException.maskFlag = false;
        try {
            // The other thread only builds masks; the main thread also checks the flag.
            Thread other = new Thread(() -> buildInStep(arrived, lostToggles, false));
            other.start();
            buildInStep(arrived, lostToggles, true);
            other.join();
            assertEquals(0, lostToggles.get());
        } finally {
            EntityTypeMask.maskCount = 0;
            CommonException.maskFlag = false;
        }
    }

    /**
     * Builds one PropertyMask a round, each round started at the same moment as the other thread's;
     * the checking thread counts the rounds after which the flag is not back where it started.
     */
    private static void buildInStep(AtomicInteger arrived, AtomicInteger lostToggles, boolean checks) {
        for (int round = 1; round <= 20_000; round++) {
            // Each thread calls meetAt twice a round. In round 1 both wait for the count to reach
            // 2, build one mask each, then wait for 4; round 2 uses 6 and 8.
            meetAt(arrived, 4 * round - 2);
            new PropertyMask();
            meetAt(arrived, 4 * round);
            // The other thread waits at the next round's start while this one looks.
            if (checks && CommonException.maskFlag) {
                lostToggles.incrementAndGet();
                CommonException.maskFlag = false;
            }
        }
    }

    /**
     * The counter only ever grows, so a thread that arrives late never blocks one that has already
     * passed a barrier.
     */
    private static void meetAt(AtomicInteger arrived, int count) {
        arrived.incrementAndGet();
        while (arrived.get() < count) {
            Thread.onSpinWait();
        }
    }
}
