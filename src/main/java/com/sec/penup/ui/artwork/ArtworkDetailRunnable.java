/*
 * Runnable that performs one of two deferred actions on an ArtworkDetailActivity, chosen by the
 * int given at construction. Type 1 pops the detail fragment back stack. Any other type clears the
 * busy flag and re-enables the swipe refresh layout and pager swiping.
 */
package com.sec.penup.ui.artwork;

public final class ArtworkDetailRunnable implements Runnable {
    public final int type;
    public final ArtworkDetailActivity activity;

    public ArtworkDetailRunnable(ArtworkDetailActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ArtworkDetailActivity activity = this.activity;
        switch (this.type) {
            // Case 0 and default run identical code, so every value except 1 unlocks the screen.
            case 0:
                activity.isTaskBusy.set(false);
                activity.swipeRefreshLayout.setEnabled(true);
                activity.binding.viewPager.setSwipeable(true);
                return;
            case 1:
                ArtworkDetailActivity.popDetailFragmentBackStack(activity);
                return;
            default:
                activity.isTaskBusy.set(false);
                activity.swipeRefreshLayout.setEnabled(true);
                activity.binding.viewPager.setSwipeable(true);
                return;
        }
    }
}
