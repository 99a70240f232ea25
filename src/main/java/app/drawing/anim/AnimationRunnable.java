/*
 * Runs one view action on a BasicDrawingAnimationDelegate, chosen by the action code fixed at
 * construction. Codes 0 and 2 mark the drawing sub-menu collapse/expand animation as running, and
 * code 1 marks it as not running. Code 3 fades out the zoom ratio text, and any other code fades
 * out the reset-canvas container. Both fades act on views reached through the delegate's binding,
 * and each view is hidden only from the animation's end action.
 */
package app.drawing.anim;

import android.view.View;
import android.widget.LinearLayout;


import com.sec.penup.common.tools.AccessibilityUtils;
import com.sec.penup.ui.drawing.activity.basicpainting.view.BasicDrawingAnimationDelegate.AnimationType;


public final class AnimationRunnable implements Runnable {
    public final int action;
    public final BasicDrawingAnimationDelegate delegate;

    public AnimationRunnable(BasicDrawingAnimationDelegate basicDrawingAnimationDelegate, int action) {
        this.action = action;
        this.delegate = basicDrawingAnimationDelegate;
    }

    @Override
    public final void run() {
        // Every branch returns straight away, so one call runs exactly one action, and a code such
        // as 7 falls to the reset-canvas fade.
        switch (this.action) {
            case 0:
                this.delegate.setAnimating(AnimationType.DRAWING_SUB_MENU_COLLAPSE_EXPAND, true);
                return;
            case 1:
                this.delegate.setAnimating(AnimationType.DRAWING_SUB_MENU_COLLAPSE_EXPAND, false);
                return;
            case 2:
                this.delegate.setAnimating(AnimationType.DRAWING_SUB_MENU_COLLAPSE_EXPAND, true);
                return;
            case 3:
                View view = this.delegate.binding.zoomRatioText;
                // Fades the zoom ratio text out over 2500 ms, then hides it (app.views.ViewActionRunnable code 10
                // stands nowhere).
                view.animate().alpha(0.0f).setDuration(2500L).withEndAction(() -> view.setVisibility(View.GONE)).start();
                return;
            default:
                // Touch exploration is read each time run() executes, not at construction, so the
                // fade length follows the setting in force at that moment.
                boolean touchExploration = AccessibilityUtils.INSTANCE.isTouchExplorationEnabled();
                LinearLayout linearLayout = this.delegate.binding.resetCanvasContainer;
                // 5500 ms (3000 + 2500) when touch exploration is on, 2500 ms otherwise; then the
                // layout is hidden.
                linearLayout.animate().alpha(0.0f).setDuration((touchExploration ? 3000 : 0) + 2500).withEndAction(() -> linearLayout.setVisibility(View.GONE)).start();
                return;
        }
    }
}
