/*
 * Runs one of two timelapse-option actions on the activity each time it is invoked, chosen by
 * kind. Kind 0 resets playback on the view model. Any other value opens an external soundtrack
 * picker with the current soundtrack preselected. The action keeps no state beyond its activity
 * and kind, so one instance can be invoked many times.
 */
package com.sec.penup.ui.timelapseoptions;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;

import com.sec.penup.ui.halloffame.DelegateHolder;

import kotlin.jvm.functions.Function0;

public final class TimelapseOptionsAction implements Function0 {
    public final TimelapseOptionsActivity activity;
    /**
     * Picks the branch in invoke: 0 resets playback and anything else opens the soundtrack picker;
     * TimelapseVideoContent builds it with 1.
     */
    public final int kind;

    public TimelapseOptionsAction(TimelapseOptionsActivity activity, int by) {
        this.kind = by;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        kotlin.t_2 unit = kotlin.t_2.a;
        TimelapseOptionsActivity activity = this.activity;
        switch (kind) {
            case 0:
                int defaultPosition = TimelapseOptionsActivity.DEFAULT_POSITION;
                activity.getViewModel().resetPlayback();
                break;
            default:
                DelegateHolder launcherHolder = activity.getSoundtrackPicker();
                // The selected soundtrack is read from the view model's current ui state when
                // invoke runs, so it reflects the latest selection; it may be null.
                TimelapseSoundtrack timelapseSoundtrack = ((PlaybackState) activity.getViewModel().uiState.a.getValue()).selectedSoundtrack;

                launcherHolder.getClass();
                try {
                    androidx.activity.result.f_2 launcher = (androidx.activity.result.f_2) launcherHolder.target;
                    Intent intent = new Intent("android.intent.action.PICK");
                    intent.setComponent(new ComponentName("com.sec.android.app.ve.vebgm", "com.sec.android.app.ve.vebgm.activity.VEBGMPickerActivity"));
                    intent.setType("audio/*");
                    String name = timelapseSoundtrack != null ? timelapseSoundtrack.getName() : null;
                    // When there is no soundtrack, or the soundtrack has no name, the extra is the
                    // empty string rather than null.
                    intent.putExtra("SelectedBGM", name != null ? name : "");
                    intent.putExtra("IsDoneVisible", true);
                    launcher.b(intent);
                } catch (ActivityNotFoundException | SecurityException ignored) {
                    // The soundtrack picker is not available; nothing to open.
                }
                break;
        }
        return unit;
    }
}
