/*
 * Carries a zoom level from PenAndTouchListener.onPositionChanged to the UI thread, where run
 * passes it to setZoomLevel. Only the zoom is kept; the x and y position is not.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

public final class ZoomChangeTask implements Runnable {

    public final SpenBasicPaintingBaseActivity activity;

    public final float zoomLevel;

    public ZoomChangeTask(SpenBasicPaintingBaseActivity activity, float zoomLevel) {
        this.activity = activity;
        this.zoomLevel = zoomLevel;
    }

    @Override
    public final void run() {

        final int DEFAULT = SpenBasicPaintingBaseActivity.NONE;
        final SpenBasicPaintingBaseActivity activity = this.activity;
        final float zoomLevel = this.zoomLevel;
        activity.setZoomLevel(zoomLevel);
    }
}
