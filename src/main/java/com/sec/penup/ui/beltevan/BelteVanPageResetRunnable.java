/*
 * Ends a busy state on a page detail activity by clearing isBusy, enabling the favorite menu item
 * again and letting the view pager swipe again.
 */
package com.sec.penup.ui.beltevan;

public final class BelteVanPageResetRunnable implements Runnable {
    public final int mode;
    public final BelteVanPageDetailActivity activity;

    public BelteVanPageResetRunnable(BelteVanPageDetailActivity owner, int mode) {
        this.mode = mode;
        activity = owner;
    }

    @Override
    public final void run() {
        BelteVanPageDetailActivity belteVanPageDetailActivity = activity;
        // Mode 0 and every other mode run the same three steps, so the mode value does not change
        // the outcome.
        switch (mode) {
            case 0:
                belteVanPageDetailActivity.isBusy.set(false);
                belteVanPageDetailActivity.favoriteMenuItem.setEnabled(true);
                belteVanPageDetailActivity.binding.viewPager.setSwipeable(true);
                return;
            default:
                belteVanPageDetailActivity.isBusy.set(false);
                belteVanPageDetailActivity.favoriteMenuItem.setEnabled(true);
                belteVanPageDetailActivity.binding.viewPager.setSwipeable(true);
        }
    }
}
