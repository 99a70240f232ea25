package com.sec.penup.ui.drawing.activity.pelsatia.view;

import androidx.activity.g0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs a top-bar action on a target that depends on the kind. Kind 0 treats the target as a g0_2
 * and calls c on it only if it is non-null. Every other kind treats the target as a
 * TimelapsePreviewActivity and forwards to its options view model's onTopBarAction. Both paths
 * return Unit.
 */
public final class TopBarActionCallback implements Function0 {
    public final int kind;

    public final Object target;

    public TopBarActionCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (kind) {

            case 0: {
                g0_2 callback = (g0_2) target;
                if (callback != null) {
                    callback.c();
                }
                return unit;
            }


            default: {
                // There is no null check here, so a null target throws NullPointerException when
                // the view model is read.
                TimelapsePreviewActivity timelapsePreviewActivity = (TimelapsePreviewActivity) target;

                int ignored = TimelapsePreviewActivity.ZERO;
                timelapsePreviewActivity.getOptionsViewModel().onTopBarAction();
                return unit;
            }
        }
    }
}
