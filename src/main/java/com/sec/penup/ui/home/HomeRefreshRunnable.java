/*
 * Runnable that makes the home fragment auto-play its visible item through
 * autoPlayVisibleBelteVan.
 */
package com.sec.penup.ui.home;

public final class HomeRefreshRunnable implements Runnable {
    public final int mode;
    public final HomeRecyclerFragment fragment;

    public HomeRefreshRunnable(HomeRecyclerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        HomeRecyclerFragment fragment = this.fragment;
        // Case 0 and every other mode run the same call, so any mode value gives the same result.
        switch (mode) {
            case 0:{
                int defaultPosition = HomeRecyclerFragment.DEFAULT_POSITION;
                fragment.autoPlayVisibleBelteVan();
                return;
            }
            default:{
                int defaultPosition = HomeRecyclerFragment.DEFAULT_POSITION;
                fragment.autoPlayVisibleBelteVan();
                return;
            }
        }
    }
}
