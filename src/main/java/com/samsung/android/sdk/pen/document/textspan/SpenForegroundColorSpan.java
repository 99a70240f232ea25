/*
 * Text colour span over a range, tagged type 1 in SpenTextSpanBase; colours are stored without any
 * check.
 */
package com.samsung.android.sdk.pen.document.textspan;

public final class SpenForegroundColorSpan extends SpenTextSpanBase {
    /**
     * Defaults to 0xff000000, opaque black in ARGB.
     */
    private int mColor = 0xff000000;

    public SpenForegroundColorSpan() {
        super(1);
    }

    public SpenForegroundColorSpan(int from, int to, int flags, int color) {
        super(1, from, to, flags);

        this.mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        this.mColor = color;
    }
}
