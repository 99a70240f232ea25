package com.samsung.sesl.compose.foundation;

import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsViewKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

/**
 * One callback class serves two call sites, chosen by kind. Kind 0 forwards to
 * FocusRingStyle.SeslBackHandler, and any other kind forwards to
 * BrushSettingsViewKt.MinusPlusButton.
 */
public final class FocusRingLambda implements Function2 {
    public final Object primary;
    public final Object secondary;
    public final boolean flag;
    public final Function0 onAction;
    public final int flags;
    public final int kind;

    public FocusRingLambda(boolean flag, Function1 primary, Function0 onAction, Function0 secondary, int flags) {
        this.kind = 0;
        this.flag = flag;
        this.primary = primary;
        this.onAction = onAction;
        this.secondary = secondary;
        this.flags = flags;
    }

    public FocusRingLambda(String primary, androidx.compose.ui.graphics.painter.c_2 secondary, boolean flag, Function0 onAction, int extra, int flags) {
        this.kind = 1;
        this.primary = primary;
        this.secondary = secondary;
        this.flag = flag;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override public Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                // These casts depend on which constructor set kind. The wrong pairing would throw
                // ClassCastException.
                Function1 primaryCallback = (Function1) primary;
                Function0 secondaryCallback = (Function0) secondary;
                androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) composerArg;
                // The lowest bit of flags is forced on before the value passes through q_2.V.
                int changed = androidx.compose.runtime.q_2.V(flags | 1);
                FocusRingStyle.SeslBackHandler(flag, primaryCallback, onAction, secondaryCallback, composer, changed);
                break;
            }
            default: {
                String label = (String) primary;
                androidx.compose.ui.graphics.painter.c_2 image = (androidx.compose.ui.graphics.painter.c_2) secondary;
                androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) composerArg;
                // This path uses the fixed value 65 for changed, and flags goes separately as the
                // last argument.
                int changed = androidx.compose.runtime.q_2.V(65);
                int m = flags;
                BrushSettingsViewKt.MinusPlusButton(label, image, flag, onAction, composer, changed, m);
                break;
            }
        }
        // Both paths return Unit, so callers get nothing back from the delegate.
        return kotlin.Unit.INSTANCE;
    }
}
