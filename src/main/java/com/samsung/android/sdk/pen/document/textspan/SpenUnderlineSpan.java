/*
 * Underline flag for a text range, tagged type 7 in SpenTextSpanBase; the flag can be turned off
 * while the span keeps its range.
 */
package com.samsung.android.sdk.pen.document.textspan;

public final class SpenUnderlineSpan extends SpenTextSpanBase {
    /**
     * True when built with the no-argument constructor.
     */
    private boolean mUnderline = true;

    public SpenUnderlineSpan() {
        super(7);
    }

    public SpenUnderlineSpan(int from, int to, int flags, boolean enable) {
        super(7, from, to, flags);

        this.mUnderline = enable;
    }

    public boolean isUnderlineStyleEnabled() {
        return mUnderline;
    }

    public void setUnderlineStyleEnabled(boolean enable) {
        this.mUnderline = enable;
    }
}
