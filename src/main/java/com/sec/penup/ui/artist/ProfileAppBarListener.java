/*
 * Stores each app bar state change on the profile activity as its scroll target, and refreshes the
 * comments window when the bar reaches state 1 outside multi-window mode.
 */
package com.sec.penup.ui.artist;

import com.google.android.material.appbar.AppBarLayout;

public final class ProfileAppBarListener implements AppBarLayout.AppBarStateChangedListener {
    public final ProfileActivity activity;

    public ProfileAppBarListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(int verticalOffset, int state) {
        ProfileActivity activity = this.activity;
        activity.scrollTarget = state;
        if (state == 1 && !activity.isInMultiWindowMode()) {
            activity.getCommentsWindow().update(activity);
        }
    }
}
