package com.sec.penup.ui.home;

import android.view.accessibility.AccessibilityManager;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {
    public final Object owner;
    public final int kind;

    public AccessibilityStateListener(Object obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override // android.view.accessibility.AccessibilityManager.AccessibilityStateChangeListener
    public final void onAccessibilityStateChanged(boolean enabled) {
        int kind = this.kind;
        Object owner = this.owner;
        // Owner is a BannerViewHolder for kind 0, a HomeFragment for kind 2 and a
        // HomeRecyclerFragment otherwise; a mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                ((BannerViewHolder) owner).touchExplorationEnabled = enabled;
                ((BannerViewHolder) owner).setAutoScrolling(enabled);
                break;
            case 2: {
                // The same rule on the Java home tab.
                HomeFragment homeFragment = (HomeFragment) owner;
                AccessibilityManager manager = homeFragment.accessibilityManager;
                if (manager == null || !manager.isEnabled() || !manager.isTouchExplorationEnabled()) {
                    homeFragment.isAutoPlayBelteVan = true;
                } else {
                    homeFragment.isAutoPlayBelteVan = false;
                    homeFragment.pauseAllLiveDrawings();
                    homeFragment.currentBelteVanPosition = -1;
                }
                break;
            }
            default:
                HomeRecyclerFragment homeRecyclerFragment = (HomeRecyclerFragment) owner;
                int defaultPosition = HomeRecyclerFragment.DEFAULT_POSITION;
                AccessibilityManager accessibilityManager = homeRecyclerFragment.accessibilityManager;
                // Live drawings only play on their own while touch exploration is off.
                if (accessibilityManager == null || !accessibilityManager.isEnabled() || !accessibilityManager.isTouchExplorationEnabled()) {
                    // A null manager counts as accessibility off, so auto play stays on.
                    homeRecyclerFragment.isAutoPlayBelteVan = true;
                } else {
                    homeRecyclerFragment.isAutoPlayBelteVan = false;
                    homeRecyclerFragment.stopAllLiveDrawings();
                    // -1 marks that no live drawing is playing.
                    homeRecyclerFragment.playingPosition = -1;
                }
                break;
        }
    }
}
