/*
 * Runs one of several UI updates on the layout-initialize activity, chosen by the action code.
 * Codes 0 and 5 fade out the zoom label or the hint layout and then schedule a new instance with
 * code 6 or 7. That instance hides the view and sets its alpha back to 1, so the next showing
 * starts opaque. Code 1 refreshes the layout and the draft view once. Codes 2 and 3 pass the two-
 * and three-finger tap settings to handleKeyAction. Code 4 shows the zoom percentage and enables
 * or disables the zoom buttons. Any code other than 0 to 6 takes the default branch that ends the
 * hint fade.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.samsung.android.sdk.pen.painting.SpenPaintingSurfaceView;
import com.sec.penup.common.tools.PenUpApp;

import java.util.Locale;

public final class ViewUpdateRunnable implements Runnable {

    public final int action;
    public final SpenBasicPaintingBaseLayoutInitializeActivity activity;

    public ViewUpdateRunnable(
            SpenBasicPaintingBaseLayoutInitializeActivity activity,
            int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        SpenBasicPaintingBaseLayoutInitializeActivity act = this.activity;
        switch (action) {
            case 0:
                if (act.labelText != null) {
                    // Over 500 ms the label fades to fully transparent. Action 6 then hides it and
                    // sets its alpha back to 1.
                    act.labelText.animate().alpha(0f).setDuration(500).withEndAction(
                            new ViewUpdateRunnable(act, 6)
                    ).start();
                }
                break;
            case 1:
                act.updateLayout();
                // needsWindowUpdate makes the draft refresh happen once, because the flag is
                // cleared right after.
                if (act.needsWindowUpdate) {
                    act.refreshDraftView();
                    act.needsWindowUpdate = false;
                }
                break;
            case 2:
                act.handleKeyAction(
                        act.tapWithTwoFingersValue,
                        act.tapWithTwoFingersEnabled
                );
                break;
            case 3:
                act.handleKeyAction(
                        act.tapWithThreeFingersValue,
                        act.tapWithThreeFingersEnabled
                );
                break;
            case 4:
                // Show the zoom percentage for a moment when the scale changed
                if (act.labelText != null && !act.needsWindowUpdate && act.lastShownScale != act.currentScale) {
                    // The scale is rounded up to a whole percent: 1.5 gives "150%" and 0.255 gives
                    // "26%".
                    String text = String.format(Locale.getDefault(), "%d",
                            (int) Math.ceil(act.currentScale * 100.0f)).concat("%");
                    act.labelText.setText(text);
                    act.labelText.setVisibility(View.VISIBLE);
                    Handler handler = act.zoomTextHandler;
                    ViewUpdateRunnable hideRunnable = act.hideZoomTextRunnable;
                    // The pending hide is removed before it is posted again, so each new scale
                    // keeps the label up for a full 1000 ms after the last change.
                    handler.removeCallbacks(hideRunnable);
                    handler.postDelayed(hideRunnable, 1000L);
                    // Recording the shown scale stops the label from being redisplayed until the
                    // scale changes again.
                    act.lastShownScale = act.currentScale;
                }
                SpenPaintingSurfaceView paintingView = act.paintingView;
                // Button states are updated only when the view, its positioner and all four
                // buttons exist. onScaleUpdated runs in every case.
                if (paintingView != null && paintingView.getPositioner() != null) {
                    View zoomInButton = act.zoomInButton;
                    if (zoomInButton != null && act.zoomOutButton != null
                            && act.zoomInMenuButton != null && act.zoomOutMenuButton != null) {
                        // Zoom in stays enabled below the positioner's max scale, and zoom out
                        // stays enabled above its min. Each menu button copies the state of its
                        // on-screen button.
                        zoomInButton.setEnabled(act.currentScale < act.paintingView.getPositioner().getMaxScale());
                        act.zoomInMenuButton.setEnabled(act.zoomInButton.isEnabled());
                        act.zoomOutButton.setEnabled(act.currentScale > act.paintingView.getPositioner().getMinScale());
                        act.zoomOutMenuButton.setEnabled(act.zoomOutButton.isEnabled());
                    }
                }
                act.onScaleUpdated();
                break;
            case 5:
                if (act.hintLayout != null) {
                    AccessibilityManager accessibilityManager =
                            (AccessibilityManager) PenUpApp.instance.getApplicationContext().getSystemService(
                                    Context.ACCESSIBILITY_SERVICE
                            );
                    // With accessibility on, the fade lasts 3500 ms instead of 500 ms, which
                    // leaves the hint readable for longer.
                    int delay = 0;
                    if (accessibilityManager != null && accessibilityManager.isEnabled()) {
                        delay = 3000;
                    }
                    act.hintLayout.animate().alpha(0f)
                            .setDuration(delay + 500L)
                            .withEndAction(
                                    new ViewUpdateRunnable(act, 7)
                            )
                            .start();
                }
                break;
            // Runs at the end of the label fade from action 0.
            case 6:
                if (act.labelText != null) {
                    act.labelText.setVisibility(View.INVISIBLE);
                    act.labelText.setAlpha(1f);
                }
                break;
            default:
                // Runs at the end of the hint fade from action 5, and for any code not handled
                // above.
                if (act.hintLayout != null) {
                    act.hintLayout.setVisibility(View.INVISIBLE);
                    act.hintLayout.setAlpha(1.0f);
                }
                break;
        }
    }

}
