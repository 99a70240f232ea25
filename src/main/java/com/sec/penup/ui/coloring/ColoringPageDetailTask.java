package com.sec.penup.ui.coloring;

/**
 * Runnable bound to one ColoringPageDetailActivity. Every action value runs the same steps.
 */
public final class ColoringPageDetailTask implements Runnable {
    public final int action;

    public final ColoringPageDetailActivity activity;

    public ColoringPageDetailTask(ColoringPageDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any action other than 0 takes the default branch. Both branches clear isBusy and
        // re-enable the favorite item and pager swiping.
        switch (this.action) {
            case 0: {
                int i = ColoringPageDetailActivity.INITIAL_POSITION;
                ColoringPageDetailActivity activity = this.activity;
                activity.isBusy.set(false);
                activity.favoriteMenuItem.setEnabled(true);
                activity.binding.pager.setSwipeable(true);
                return;
            }
            default: {
                int i = ColoringPageDetailActivity.INITIAL_POSITION;
                ColoringPageDetailActivity activity = this.activity;
                activity.isBusy.set(false);
                activity.favoriteMenuItem.setEnabled(true);
                activity.binding.pager.setSwipeable(true);
                return;
            }
        }
    }
}
