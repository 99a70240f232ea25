/*
 * Defines the result message from coloring_page_posted_message with flags 1, shared as
 * COMPLETE_COLORING_PAGE.
 */
package com.sec.penup.ui.post;

import androidx.media3.container.PostResultMessage;

import com.sec.penup.R;

public final class CompleteColoringPage extends PostResultMessage {
    public static final CompleteColoringPage COMPLETE_COLORING_PAGE = new CompleteColoringPage(R.string.coloring_page_posted_message, 1);

    public CompleteColoringPage(int textResId, int flags) {
        super(textResId, flags);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The type alone decides equality, so instances built with different resources or flags
        // still compare equal.
        return !(obj instanceof CompleteColoringPage) ? false : true;
    }

    public int hashCode() {
        return -1347554106;
    }

    public String toString() {
        return "CompleteColoringPage";
    }
}
