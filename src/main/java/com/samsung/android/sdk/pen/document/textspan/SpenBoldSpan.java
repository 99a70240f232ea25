/*
 * Bold flag for a text range, tagged type 5 in SpenTextSpanBase; the flag can be turned off while
 * the span keeps its range.
 */
package com.samsung.android.sdk.pen.document.textspan;

public final class SpenBoldSpan extends SpenTextSpanBase {
    /**
     * True when built with the no-argument constructor.
     */
    private boolean mBold = true;

    public SpenBoldSpan() {
        super(5);
    }

    public SpenBoldSpan(int from, int to, int flags, boolean enable) {
        super(5, from, to, flags);

        this.mBold = enable;
    }

    public boolean isBoldStyleEnabled() {
        return mBold;
    }

    public void setBoldStyleEnabled(boolean enable) {
        this.mBold = enable;
    }
}
