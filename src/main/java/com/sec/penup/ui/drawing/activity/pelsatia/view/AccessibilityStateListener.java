/*
 * Updates accessibility-dependent UI for one of two targets, chosen by the variant: the floating
 * reference window's buttons or the drawing activity's layer controller. The target is cast to the
 * class that the variant names. Pairing variant 0 with anything but a DrawingReference, or another
 * variant with anything but a SpenProDrawingActivity, throws ClassCastException on the first state
 * change.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.sec.penup.databinding.DrawingReferenceBinding;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {
    // 0 targets a DrawingReference, anything else a SpenProDrawingActivity.
    public final int variant;
    public final KeyEvent.Callback target;

    public AccessibilityStateListener(KeyEvent.Callback callback, int i) {
        this.variant = i;
        this.target = callback;
    }

    @Override // android.view.accessibility.AccessibilityManager.AccessibilityStateChangeListener
    public final void onAccessibilityStateChanged(boolean z) {
        switch (this.variant) {
            case 0:
                // When accessibility turns on, both side button layouts are forced visible
                // directly; when it turns off, showButtons() decides what is shown instead.
                if (z) {
                    ((DrawingReferenceBinding) ((DrawingReference) this.target).getBinding()).leftButtonLayout.setVisibility(View.VISIBLE);
                    ((DrawingReferenceBinding) ((DrawingReference) this.target).getBinding()).rightButtonLayout.setVisibility(View.VISIBLE);
                    return;
                }
                ((DrawingReference) this.target).showButtons();
                return;
            default:
                ProDrawingViewManager proDrawingViewManager = ((SpenProDrawingActivity) this.target).getViewManager();
                // With no view manager yet, the state change is ignored.
                if (proDrawingViewManager != null) {
                    proDrawingViewManager.layerController.refreshAccessibilityState();
                    return;
                }
                return;
        }
    }
}
