/*
 * When touch exploration is turned on or off, asks the layer controller to refresh its
 * accessibility state; the new enabled value itself is not used.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.view.accessibility.AccessibilityManager;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final SpenProDrawingActivity activity;

    public TouchExplorationListener(SpenProDrawingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean isEnabled) {
        ProDrawingViewManager layoutController = this.activity.getViewManager();
        // With no view manager yet, there is nothing to refresh.
        if (layoutController != null) {
            layoutController.layerController.refreshAccessibilityState();
        }
    }
}
