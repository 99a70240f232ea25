/*
 * One Function2 that serves several compose content slots of PelsaTiaOverlay, picked by smear.
 * Cases 0, 2 and 4 test the incoming change bits and then either draw or call R. They draw, in
 * order, the transform types, the header, and a content frame wrapping a case 0 lambda. Cases 1, 3
 * and the default call renderTransformTypes, Content or renderHeader again with bits from
 * q_2.V(1). Every case returns Unit.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import kotlin.jvm.functions.Function2;

public final class PaintingContentLambda implements Function2 {
    public final int smear;
    public final PelsaTiaOverlay host;

    public PaintingContentLambda(PelsaTiaOverlay pelsaTiaOverlay, int i) {
        this.smear = i;
        this.host = pelsaTiaOverlay;
    }

    @Override // callback.AccessTokenCallback
    public final Object invoke(Object obj, Object obj2) {
        int smear = this.smear;
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) obj;
        // The second argument must be an Integer, because a null throws when it is unboxed below.
        Integer changed = (Integer) obj2;
        switch (smear) {
            case 0: {
                int intValue = changed;
                // shouldCompose is false only when the low two bits are exactly 2 (6 gives false,
                // 7 gives true). It and bit 0 go to O, whose result chooses between drawing and R.
                boolean shouldCompose = (intValue & 3) != 2;
                int flags = intValue & 1;
                androidx.compose.runtime.h0_2 composerImpl = (androidx.compose.runtime.h0_2) composer;
                if (composerImpl.O(flags, shouldCompose)) {
                    this.host.renderTransformTypes(composer, 0);
                } else {
                    composerImpl.R();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                // These cases ignore the incoming bits and always build theirs from V(1).
                int changedFlags = androidx.compose.runtime.q_2.V(1);
                this.host.renderTransformTypes(composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                int intValue2 = changed;
                boolean shouldCompose = (intValue2 & 3) != 2;
                int flags = intValue2 & 1;
                androidx.compose.runtime.h0_2 composerImpl = (androidx.compose.runtime.h0_2) composer;
                if (composerImpl.O(flags, shouldCompose)) {
                    this.host.renderHeader(composer, 0);
                } else {
                    composerImpl.R();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                int changedFlags = androidx.compose.runtime.q_2.V(1);
                this.host.Content(composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                int intValue3 = changed;
                boolean shouldCompose = (intValue3 & 3) != 2;
                int flags = intValue3 & 1;
                androidx.compose.runtime.h0_2 composerImpl = (androidx.compose.runtime.h0_2) composer;
                if (composerImpl.O(flags, shouldCompose)) {
                    PelsaTiaOverlay host = this.host;
                    // The frame's content is a new case 0 instance of this class, so the frame
                    // draws the transform types. 6 is passed as its change bits.
                    host.ContentFrame(androidx.compose.runtime.internal.j.d(1731075892, new PaintingContentLambda(host, 0), composer), composer, 6);
                } else {
                    composerImpl.R();
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int changedFlags = androidx.compose.runtime.q_2.V(1);
                this.host.renderHeader(composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * The second int is not stored; mode alone becomes smear. For example, (host, 5, 3) builds a
     * case 3 lambda.
     */
    public PaintingContentLambda(PelsaTiaOverlay pelsaTiaOverlay, int i, int mode) {
        this.smear = mode;
        this.host = pelsaTiaOverlay;
    }
}
