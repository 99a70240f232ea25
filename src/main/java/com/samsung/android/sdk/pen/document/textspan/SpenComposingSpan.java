/*
 * Composing flag for a text range, tagged type 16 in SpenTextSpanBase; the flag can be switched
 * while the span keeps its range.
 */
package com.samsung.android.sdk.pen.document.textspan;

public final class SpenComposingSpan extends SpenTextSpanBase {
    /**
     * True when built with the no-argument constructor.
     */
    private boolean mComposing = true;

    public SpenComposingSpan() {
        super(16);
    }

    public SpenComposingSpan(int from, int to, int flags, boolean enable) {
        super(16, from, to, flags);

        this.mComposing = enable;
    }

    public boolean isComposingStyleEnabled() {
        return mComposing;
    }

    public void setComposingStyleEnabled(boolean enable) {
        this.mComposing = enable;
    }
}
