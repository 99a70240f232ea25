/*
 * Forwards the positioner's zoom ratio to the activity's setZoomLevel on the UI thread; the other
 * three position values are ignored.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingPositioner;

public final class PositionChangeListener implements SpenIPaintingPositioner.PositionChangedListener {
    public final SpenBasicPaintingBaseActivity activity;

    public PositionChangeListener(SpenBasicPaintingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPositionChanged(float f, float f2, float ratio, float f3) {
        // Only ratio is captured. runOnUiThread runs the call at once when already on the UI
        // thread and posts it otherwise.
        this.activity.runOnUiThread(() -> this.activity.setZoomLevel(ratio));
    }
}
