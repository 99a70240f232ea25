/*
 * Boolean callback for the timelapse preview, picked by smear. Case 0 records the timelapse
 * switch. It stores the value in the view model's saved state under KEY_IS_TIMELAPSE_ENABLED,
 * writes it into the UI state flow while keeping the video and operation fields, and sends an
 * analytics event with 1 or 0. Any other case stores the value as pendingExport and, when it is
 * false, expands the app bar without animation.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import permission.PermissionUtils;
import kotlin.jvm.functions.Function1;
import com.google.android.material.appbar.AppBarLayout;
import com.sec.penup.internal.analytics.SamsungAnalyticsSender;

public final class TimelapseToggleListener implements Function1 {
    public final int smear;
    public final TimelapsePreviewActivity activity;

    public TimelapseToggleListener(TimelapsePreviewActivity timelapsePreviewActivity, int i) {
        this.smear = i;
        this.activity = timelapsePreviewActivity;
    }

    @Override // callback.ActionCallback
    public final Object invoke(Object obj) {
        final int smear = this.smear;
        final TimelapsePreviewActivity timelapsePreviewActivity = this.activity;
        // The argument must be a Boolean; in case 0 a null throws when booleanValue is called.
        Boolean enabled = (Boolean) obj;
        switch (smear) {
            case 0: {
                int booleanValue = enabled.booleanValue() ? 1 : 0;
                int zero = 0;
                TimelapsePreviewViewModel previewViewModel = timelapsePreviewActivity.getPreviewViewModel();
                // Saved under a fixed key so the choice is kept in the view model's saved state.
                previewViewModel.getSavedState().set("KEY_IS_TIMELAPSE_ENABLED", enabled);
                kotlinx.coroutines.flow.MutableStateFlow<TimelapsePreviewUiState> uiState = previewViewModel.get_uiState();
                TimelapsePreviewUiState value;
                // Retry until the state update is applied atomically
                while (!uiState.compareAndSet(value = uiState.getValue(), value.copy(booleanValue != 0, value.getHasPreviewVideo(), value.getOperation()))) {
                }
                // Sent after the state update, with true sent as 1 and false as 0.
                PermissionUtils.sendEventWithValue(SamsungAnalyticsSender.DrawingMoreOptions.RECORD_TIMELAPSE_SWITCH, booleanValue);
                return kotlin.Unit.INSTANCE;
            }
            default:
                // Assigns and tests in one step: pendingExport takes the new value, and only false
                // goes on to re-expand the app bar.
                if (!(timelapsePreviewActivity.pendingExport = enabled)) {
                    AppBarLayout appBarLayout = timelapsePreviewActivity.appBarLayout;
                    if (appBarLayout != null) {
                        // The second argument turns off animation, so the bar snaps open.
                        appBarLayout.setExpanded(true, false);
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
