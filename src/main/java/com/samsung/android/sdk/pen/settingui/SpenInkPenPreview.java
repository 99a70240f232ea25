/*
 * Ink-pen preview that always lays out 10 points and leaves penSize / 4 on each side instead of
 * the divider-based margin; it does not recompute the point count or the pressure step.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.view.View;

class SpenInkPenPreview extends SpenNormalPreview {
    private static final int INK_PREVIEW_POINT_COUNT = 10;
    private static final String TAG = "SpenInkPenPreview";

    public SpenInkPenPreview(Context context) {
        super(context);
    }

    public int calculatePoints(View v, float penSize) {
        int viewWidth = (v.getMeasuredWidth() - v.getPaddingStart()) - v.getPaddingEnd();
        int height = v.getMeasuredHeight();
        int pointCount = getPointCount();
        float wpos = penSize / 4.0f;
        // A padded width of 200 and penSize 20 give margin 5 and spacing (int) 190 / 11, about
        // 17.3.
        float wdp = ((float) ((int) (((float) viewWidth) - (2.0f * wpos)))) / ((float) (pointCount + 1));
        setPoint(((((float) v.getPaddingStart()) + wdp) + 0.0f) + wpos, ((float) height) / 2.0f, wdp);
        return pointCount;
    }

    public int getPointCount() {
        return 10;
    }
}
