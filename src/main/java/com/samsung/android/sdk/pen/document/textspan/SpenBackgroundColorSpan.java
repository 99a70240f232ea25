/*
 * Background colour span over a text range, tagged type 15 in SpenTextSpanBase; colours are stored
 * without any check.
 */
package com.samsung.android.sdk.pen.document.textspan;

public final class SpenBackgroundColorSpan extends SpenTextSpanBase {
    /**
     * Defaults to 0xff000000, opaque black in ARGB.
     */
    private int mColor = 0xff000000;

    public SpenBackgroundColorSpan() {
        super(15);
    }

    public SpenBackgroundColorSpan(int from, int to, int flags, int color) {
        super(15, from, to, flags);

        this.mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        this.mColor = color;
    }
}
