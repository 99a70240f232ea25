/*
 * Describes paragraph alignment over a text range: the ranged constructor passes type 3 and the
 * range to SpenTextParagraphBase, then checks the range and the alignment before storing it.
 */
package com.samsung.android.sdk.pen.document.textspan;

import com.samsung.android.sdk.pen.SpenError;

public final class SpenAlignmentParagraph extends SpenTextParagraphBase {
    public static final int ALIGN_LEFT =  0;
    public static final int ALIGN_RIGHT = 1;
    public static final int ALIGN_CENTER = 2;
    public static final int ALIGN_BOTH = 3;

    private int mAlign = ALIGN_LEFT;

    public SpenAlignmentParagraph() {
        super(3);
    }

    public SpenAlignmentParagraph(int from, int to, int align) {
        super(3, from, to);
        // When from equals to, the range passes; from 5 with to 2 is reported through SpenError.
        if (to < from) {
            SpenError.ThrowUncheckedException(3);
        }
        if (align < ALIGN_LEFT || align > ALIGN_BOTH) {
            SpenError.ThrowUncheckedException(7);
        }

        this.mAlign = align;
    }

    public int getAlignment() {
        return mAlign;
    }

    public void setAlignment(int align) {
        // Only values 0 through 3 are accepted, the same check the ranged constructor uses.
        if (align < ALIGN_LEFT || align > ALIGN_BOTH) {
            SpenError.ThrowUncheckedException(7);
        }

        this.mAlign = align;
    }
}
