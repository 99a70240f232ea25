/*
 * Font size for a text range, tagged type 3 in SpenTextSpanBase; both the ranged constructor and
 * setSize send negative sizes to SpenError.
 */
package com.samsung.android.sdk.pen.document.textspan;

import com.samsung.android.sdk.pen.SpenError;

public final class SpenFontSizeSpan extends SpenTextSpanBase {
    private float mSize = 0.f;

    public SpenFontSizeSpan() {
        super(3);
    }

    public SpenFontSizeSpan(int from, int to, int flags, float size) {
        super(3, from, to, flags);
        // 0 and positive sizes pass; a size of -1.5 is reported with code 3.
        if (size < 0) {
            SpenError.ThrowUncheckedException(3);
        }

        this.mSize = size;
    }

    public float getSize() {
        return mSize;
    }

    public void setSize(float size) {
        if (size < 0) {
            SpenError.ThrowUncheckedException(3);
        }

        this.mSize = size;
    }
}
