/*
 * Calls postProgressUpdate on TimelapseControls each time the player control view becomes VISIBLE.
 * Any other visibility value does nothing.
 */
package com.sec.penup.ui.timelapseoptions;

import android.view.View;

import com.google.android.exoplayer2.ui.PlayerControlView;

public final class PlayerControlVisibilityListener implements PlayerControlView.VisibilityListener {

    public final TimelapseControls owner;

    public PlayerControlVisibilityListener(TimelapseControls owner) {
        this.owner = owner;
    }

    @Override
    public void onVisibilityChange(int visibility) {
        if (visibility == View.VISIBLE) {
            owner.postProgressUpdate();
        }
    }
}
