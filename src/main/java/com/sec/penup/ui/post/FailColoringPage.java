/*
 * Defines a result message on post_notification_fail_coloring_page_title with flags 1, shared as
 * FAIL_COLORING_PAGE.
 */
package com.sec.penup.ui.post;

import androidx.media3.container.PostResultMessage;

import com.sec.penup.R;

public final class FailColoringPage extends PostResultMessage {
    public static final FailColoringPage FAIL_COLORING_PAGE = new FailColoringPage(R.string.post_notification_fail_coloring_page_title, 1);

    public FailColoringPage(int textResId, int flags) {
        super(textResId, flags);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality is by type only; the resource id and flags passed to the constructor play no
        // part in it.
        return !(obj instanceof FailColoringPage) ? false : true;
    }

    public int hashCode() {
        return -697642325;
    }

    public String toString() {
        return "FailColoringPage";
    }
}
