/*
 * Adapts the two-argument callback form used for composable content so that one class can stand
 * for several content sections of a PelsaTiaOverlay. The first argument is the composer and the
 * second is an integer flag value. Kinds 0, 2 and 4 pass the low bits of that flag to composer
 * method O and draw their content only when O returns true; otherwise they call R. Kinds 1, 3 and
 * 5 or higher ignore the incoming flag and pass the result of q_2.V(1) instead. Kind 4 wraps a new
 * kind-0 instance to use as the child of the container.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import androidx.compose.runtime.h0_2;
import androidx.compose.runtime.k_2;
import androidx.compose.runtime.q_2;
import androidx.compose.runtime.internal.j;

import callbacks.BinaryCallback;

import kotlin.Unit;

// kind selects which composable section of the host is drawn or recomposed
public final class ComposeSlotLambda implements BinaryCallback {
    public final int kind;
    public final PelsaTiaOverlay host;

    public ComposeSlotLambda(PelsaTiaOverlay host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        k_2 composer = (k_2) obj;
        Integer num = (Integer) obj2;
        switch (kind) {

            case 0: {
                int intValue = num;
                // Worked values: a flag of 2 gives changed false and flags 0, 3 gives true and 1,
                // and 0 gives true and 0.
                boolean changed = (intValue & 3) != 2;
                int flags = intValue & 1;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(flags, changed)) {
                    // Kind 0 always passes 0 to mainContent when it runs.
                    this.host.mainContent(composer, 0);
                } else {
                    composerImpl.R();
                }
                return Unit.INSTANCE;
            }


            case 1: {
                // The getClass call throws NullPointerException if the flag argument is null,
                // before any content is composed.
                num.getClass();
                int updatedFlags = q_2.V(1);
                this.host.mainContent(composer, updatedFlags);
                return Unit.INSTANCE;
            }


            case 2: {
                int intValue2 = num;
                boolean changed2 = (intValue2 & 3) != 2;
                int flags2 = intValue2 & 1;
                h0_2 composerImpl2 = (h0_2) composer;
                if (composerImpl2.O(flags2, changed2)) {
                    this.host.overlayContent(composer, 0);
                } else {
                    composerImpl2.R();
                }
                return Unit.INSTANCE;
            }


            case 3: {
                num.getClass();
                int updatedFlags2 = q_2.V(1);
                this.host.screenContent(composer, updatedFlags2);
                return Unit.INSTANCE;
            }


            case 4: {
                int intValue3 = num;
                boolean changed3 = (intValue3 & 3) != 2;
                int flags3 = intValue3 & 1;
                h0_2 composerImpl3 = (h0_2) composer;
                if (composerImpl3.O(flags3, changed3)) {
                    PelsaTiaOverlay pelsaTiaOverlay = this.host;
                    // The kind-0 instance built here draws mainContent, so the container receives
                    // main content as its child; the key 1757755668 and the value 6 are passed
                    // through unchanged.
                    pelsaTiaOverlay.contentContainer(j.d(1757755668, new ComposeSlotLambda(pelsaTiaOverlay, 0), composer), composer, 6);
                } else {
                    composerImpl3.R();
                }
                return Unit.INSTANCE;
            }


            // Every kind other than 0 to 4 lands here and draws overlayContent with fresh flags.
            default: {
                num.getClass();
                int updatedFlags3 = q_2.V(1);
                this.host.overlayContent(composer, updatedFlags3);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The tag argument is ignored, so this behaves the same as the two-argument constructor.
     */
    public ComposeSlotLambda(PelsaTiaOverlay host, int tag, int kind) {
        this.kind = kind;
        this.host = host;
    }
}
