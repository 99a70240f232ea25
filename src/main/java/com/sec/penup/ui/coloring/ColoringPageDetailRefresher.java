/*
 * Runnable that sets the coloring detail toolbar's visibility from the social layout's idle state.
 * A missing layout counts as not idle, so false is passed.
 */
package com.sec.penup.ui.coloring;

import com.sec.penup.ui.artwork.social.BaseSocialTabLayout;

public final class ColoringPageDetailRefresher implements Runnable {
    public final ColoringPageDetailActivity activity;

    public ColoringPageDetailRefresher(ColoringPageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ColoringPageDetailActivity activity = this.activity;
        BaseSocialTabLayout socialFragment2 = activity.getSocialFragment2();
        boolean isIdle;
        if (socialFragment2 != null) {
            isIdle = socialFragment2.isIdle();
        } else {
            isIdle = false;
        }
        activity.updateToolbarVisibility(isIdle);
    }
}
