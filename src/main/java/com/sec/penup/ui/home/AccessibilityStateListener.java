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
        // Owner is a BannerViewHolder for kind 0; a mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                ((BannerViewHolder) owner).setTouchExplorationEnabled(enabled);
                ((BannerViewHolder) owner).setAutoScrolling(enabled);
                break;
            default:
                // The HomeRecyclerFragment kind is left out: that fragment keeps its own
                // accessibility listener (its accessibilityStateListener), and nothing builds
                // this listener for it.
                break;
        }
    }
}
