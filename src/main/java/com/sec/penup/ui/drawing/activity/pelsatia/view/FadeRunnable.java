/*
 * Runs one step of the `ZoomPanel` fade, chosen by `action`. Actions 0, 1 and 2 fade `zoomLayout`,
 * `zoomText` and `sizeLabel` to alpha 0. Each of them chains a new `FadeRunnable` (actions 4, 5
 * and 3) as the end action. That follow-up hides the view and sets its alpha back to 1, so the
 * next time the view is shown it is fully opaque.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.view.accessibility.AccessibilityManager;

import com.sec.penup.common.tools.PenUpApp;

public final class FadeRunnable implements Runnable {
    public final ZoomPanel owner;
    public final int action;

    public FadeRunnable(final ZoomPanel owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    // 0-2 start a fade-out, 3-5 restore the faded view once hidden
    @Override
    public final void run() {
        final ZoomPanel owner = this.owner;
        switch(this.action) {
            case 0:
                if (owner.zoomLayout != null) {
                    long delay = 0L;
                    AccessibilityManager accessibilityManager = (AccessibilityManager)PenUpApp.instance.getApplicationContext().getSystemService( android.content.Context.ACCESSIBILITY_SERVICE);
                    // keep the panel visible longer while accessibility services are on
                    if (accessibilityManager != null && accessibilityManager.isEnabled()) {
                        // With accessibility on, the duration becomes 3500 ms instead of 500 ms,
                        // so the panel lingers longer.
                        delay = 3000L;
                    }

                    // The hide step, action 4, runs only after the alpha animation finishes.
                    owner.zoomLayout.animate().alpha(0.0F).setDuration(delay + 500L).withEndAction(new FadeRunnable(owner, 4)).start();
                }

                return;
            case 1:
                if (owner.zoomText != null) {
                    // This text has a fixed 500 ms fade with no accessibility extension.
                    owner.zoomText.animate().alpha(0.0F).setDuration(500L).withEndAction(new FadeRunnable(owner, 5)).start();
                }

                return;
            case 2:
                if (owner.sizeLabel != null) {
                    owner.sizeLabel.animate().alpha(0.0F).setDuration(500L).withEndAction(new FadeRunnable(owner, 3)).start();
                }

                return;
            case 3:
                // Has no null check, because it is reached only as the end action queued by case 2
                // after its `sizeLabel` check. The value 8 is `View.GONE`, so the label gives up
                // its layout space, unlike the `INVISIBLE` (4) used for the other two views.
                owner.sizeLabel.setVisibility(8);
                // Restoring alpha lets a later `setVisibility` call show the view opaque without
                // another animation.
                owner.sizeLabel.setAlpha(1.0F);
                return;
            case 4:
                if (owner.zoomLayout != null) {
                    owner.zoomLayout.setVisibility(4);
                    owner.zoomLayout.setAlpha(1.0F);
                }

                return;
            // Covers action 5 and any other unlisted code.
            default:
                if (owner.zoomText != null) {
                    owner.zoomText.setVisibility(4);
                    owner.zoomText.setAlpha(1.0F);
                }

        }
    }
}
