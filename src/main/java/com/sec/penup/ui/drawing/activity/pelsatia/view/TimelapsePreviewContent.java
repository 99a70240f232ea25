/*
 * Compose content for the timelapse preview screen. When the composer decides to draw, it takes
 * the activity's PlayerView and the current TimelapsePreviewUiState and builds four callbacks
 * bound to the activity. It passes all of these, with the captured scale, to
 * TimelapseComposables.TimelapseScreen. The four callbacks are kept in the composer across
 * recompositions and rebuilt only when the activity changes. When the composer declines to draw, R
 * is called and nothing is drawn.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import com.google.android.exoplayer2.ui.PlayerView;

import kotlin.jvm.functions.Function0;

public final class TimelapsePreviewContent implements Function2 {
    public final TimelapsePreviewActivity activity;
    /**
     * Passed unchanged to TimelapseScreen on every draw.
     */
    public final float scale;
    public final androidx.compose.runtime.MutableState timelapseState;

    public TimelapsePreviewContent(TimelapsePreviewActivity timelapsePreviewActivity, float scale, androidx.compose.runtime.MutableState state) {
        this.activity = timelapsePreviewActivity;
        this.scale = scale;
        this.timelapseState = state;
    }

    @Override // callback.AccessTokenCallback
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) obj;
        int changed = (Integer) obj2;
        int zero = TimelapsePreviewActivity.ZERO;
        boolean shouldCompose = (changed & 3) != 2;
        int flags = changed & 1;
        androidx.compose.runtime.h0_2 composerImpl = (androidx.compose.runtime.h0_2) composer;
        if (composerImpl.O(flags, shouldCompose)) {
            TimelapsePreviewActivity activity = this.activity;
            PlayerView playerView = (PlayerView) activity.playerViewDelegate.getValue();
            // Reading the state's value here ties this content to that state, so a new UiState
            // makes it run again.
            TimelapsePreviewUiState uiState = (TimelapsePreviewUiState) this.timelapseState.getValue();
            androidx.compose.runtime.f_2 empty = androidx.compose.runtime.j.a;
            // Each callback is remembered and only recreated when the activity changes
            boolean activityChanged = composerImpl.h(activity);
            Object toggleCallback = composerImpl.L();
            if (activityChanged || toggleCallback == empty) {
                // Case 0 of TimelapseToggleListener handles the timelapse switch. The case 1
                // instance below handles the pending-export flag.
                toggleCallback = new TimelapseToggleListener(activity, 0);
                composerImpl.g0(toggleCallback);
            }
            Function1 onTimelapseToggled = (Function1) toggleCallback;
            boolean activityChanged1 = composerImpl.h(activity);
            Object actionCallback = composerImpl.L();
            if (activityChanged1 || actionCallback == empty) {
                actionCallback = new TimelapsePreviewActivity$onCreate$1$2$2$1(activity);
                composerImpl.g0(actionCallback);
            }
            // The stored object is cast through kotlin.reflect.e and then to Function0, so the
            // slot must hold that kind of callback.
            Function0 onAction = (Function0) (kotlin.reflect.e) actionCallback;
            boolean activityChanged2 = composerImpl.h(activity);
            Object secondaryCallback = composerImpl.L();
            if (activityChanged2 || secondaryCallback == empty) {
                secondaryCallback = new TimelapsePreviewActivity$onCreate$1$2$3$1(activity);
                composerImpl.g0(secondaryCallback);
            }
            Function0 onSecondaryAction = (Function0) (kotlin.reflect.e) secondaryCallback;
            boolean activityChanged3 = composerImpl.h(activity);
            Object exportCallback = composerImpl.L();
            if (activityChanged3 || exportCallback == empty) {
                exportCallback = new TimelapseToggleListener(activity, 1);
                composerImpl.g0(exportCallback);
            }
            Function1 onPendingExportChanged = (Function1) exportCallback;
            // The argument order must match TimelapseScreen: toggle, action, secondary action,
            // then export change. 0 is passed as its change bits.
            TimelapseComposables.TimelapseScreen(playerView, uiState, this.scale, onTimelapseToggled, onAction, onSecondaryAction, onPendingExportChanged, composer, 0);
        } else {
            composerImpl.R();
        }
        return kotlin.Unit.INSTANCE;
    }
}
