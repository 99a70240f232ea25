/*
 * Italic flag for a text range, tagged type 6 in SpenTextSpanBase; the flag can be turned off
 * while the span keeps its range.
 */
package com.samsung.android.sdk.pen.document.textspan;

public final class SpenItalicSpan extends SpenTextSpanBase {
    /**
     * True when built with the no-argument constructor.
     */
    private boolean mItalic = true;

    public SpenItalicSpan() {
        super(6);
    }

    public SpenItalicSpan(int from, int to, int flags, boolean enable) {
        super(6, from, to, flags);

        this.mItalic = enable;
    }

    public boolean isItalicStyleEnabled() {
        return mItalic;
    }

    public void setItalicStyleEnabled(boolean enable) {
        this.mItalic = enable;
    }
}
