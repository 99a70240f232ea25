/*
 * Defines the result message built on the toast_post_fail_artwork_after_coloring_page string with
 * flags 1, shared as FAIL_ARTWORK_AFTER_COLORING_PAGE.
 */
package com.sec.penup.ui.post;

import androidx.media3.container.PostResultMessage;

import com.sec.penup.R;

public final class FailArtworkAfterColoringPage extends PostResultMessage {
    public static final FailArtworkAfterColoringPage FAIL_ARTWORK_AFTER_COLORING_PAGE = new FailArtworkAfterColoringPage(R.string.toast_post_fail_artwork_after_coloring_page, 1);

    public FailArtworkAfterColoringPage(int textResId, int flags) {
        super(textResId, flags);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any two instances are equal whatever their resource or flags, so the constant hash code
        // stays consistent with equals.
        return !(obj instanceof FailArtworkAfterColoringPage) ? false : true;
    }

    public int hashCode() {
        return 423603603;
    }

    public String toString() {
        return "FailArtworkAfterColoringPage";
    }
}
