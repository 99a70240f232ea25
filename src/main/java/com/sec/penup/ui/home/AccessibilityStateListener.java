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
        // Owner is a BannerViewHolder for kind 0 and a HomeRecyclerFragment otherwise; a mismatch
        // throws ClassCastException.
        switch (kind) {
            case 0:
                ((BannerViewHolder) owner).touchExplorationEnabled = enabled;
                ((BannerViewHolder) owner).setAutoScrolling(enabled);
                break;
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
