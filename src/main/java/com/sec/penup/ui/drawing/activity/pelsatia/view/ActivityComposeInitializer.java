/*
 * Builds a PelsaTiaOverlay for the Activity it receives and stores it on the shared
 * ActivityRefHolder, where ToolSelectionUpdater later picks it up and shows it. The kind picks the
 * slot: kind 0 fills lastState using the preview observer, and any other kind fills nextState
 * using the save observer. A null activity leaves both slots untouched.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.app.Activity;

import androidx.compose.ui.platform.ComposeView;

import kotlin.Unit;

public final class ActivityComposeInitializer implements kotlin.jvm.functions.Function1 {
    public final ComposeView composeView;
    public final int kind;
    public final ActivityRefHolder owner;

    public ActivityComposeInitializer(ActivityRefHolder activityRefHolder, ComposeView composeView, int kind) {
        this.kind = kind;
        this.owner = activityRefHolder;
        this.composeView = composeView;
    }

    @Override // kotlin.jvm.functions.Function1 (callbacks.ActionCallback)
    public final Object invoke(Object activityObject) {
        int kind = this.kind;
        Activity activity = (Activity) activityObject;
        // Any kind other than 0 takes the default branch, so kinds 1, 2 and higher all build the
        // nextState overlay.
        switch (kind) {
            case 0:
                if (activity != null) {
                    ActivityRefHolder activityRefHolder = this.owner;
                    activityRefHolder.lastState = new PelsaTiaOverlay(activity, this.composeView, activityRefHolder.previewObserver, 0);
                }
                return Unit.INSTANCE;
            default:
                if (activity != null) {
                    ActivityRefHolder activityRefHolder2 = this.owner;
                    // The extra byte argument selects the other PelsaTiaOverlay constructor.
                    activityRefHolder2.nextState = new PelsaTiaOverlay(activity, this.composeView, activityRefHolder2.saveObserver, 1);
                }
                return Unit.INSTANCE;
        }
    }
}
