/*
 * Composable root for the timelapse preview screen. It collects the view model's UI state flow,
 * runs an effect keyed on whether timelapse is enabled, and wraps TimelapsePreviewContent in the
 * app theme. The scale passed in is handed on to that content.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import theme.Theme;

public final class TimelapseComposeContent implements Function2 {
    public final TimelapsePreviewActivity activity;
    public final float scale;

    public TimelapseComposeContent(TimelapsePreviewActivity activity, float scale) {
        this.activity = activity;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) object;
        int changed = (Integer) object2;
        // False only when the two low bits of changed are 2, for example 2 or 6; when O returns
        // false, R is called instead of composing.
        boolean shouldCompose = (changed & 3) != 2;
        androidx.compose.runtime.h0_2 composerImpl = (androidx.compose.runtime.h0_2) composer;
        if (composerImpl.O(changed & 1, shouldCompose)) {
            TimelapsePreviewActivity activity = this.activity;
            androidx.compose.runtime.MutableState uiState = androidx.lifecycle.compose.a_2.a(activity.getPreviewViewModel().uiStateFlow, composer);
            Boolean result = ((TimelapsePreviewUiState) uiState.getValue()).isTimelapseEnabled;
            // inputsChanged combines the results of h on the activity and f on the state with a
            // non-short-circuit or, so both are always called.
            boolean inputsChanged = composerImpl.h(activity) | composerImpl.f(uiState);
            Object effect = composerImpl.L();
            // Re-create the effect block only when its inputs changed or nothing is remembered yet
            if (inputsChanged || effect == androidx.compose.runtime.j.a) {
                effect = new TimelapsePreviewActivity$onCreate$1$1$1(activity, uiState, null);
                composerImpl.g0(effect);
            }
            androidx.compose.runtime.q_2.f(composer, result, (Function2) effect);
            Theme.AppTheme(androidx.compose.runtime.internal.j.d(-1832074885, new TimelapsePreviewContent(activity, scale, uiState), composer), composer, 6);
        } else {
            composerImpl.R();
        }
        return Unit.INSTANCE;
    }
}
