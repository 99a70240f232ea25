/*
 * Defines the result message built on the toast_post_complete_artwork_and_coloring_page string
 * resource with flags 1, exposed as the shared COMPLETE_ARTWORK_AND_COLORING_PAGE instance.
 */
package com.sec.penup.ui.post;

import androidx.media3.container.PostResultMessage;

import com.sec.penup.R;

public final class CompleteArtworkAndColoringPage extends PostResultMessage {
    public static final CompleteArtworkAndColoringPage COMPLETE_ARTWORK_AND_COLORING_PAGE = new CompleteArtworkAndColoringPage(R.string.toast_post_complete_artwork_and_coloring_page, 1);

    public CompleteArtworkAndColoringPage(int textResId, int flags) {
        super(textResId, flags);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Every instance equals every other, regardless of resource or flags, so the constant hash
        // code returned below stays consistent with equals.
        return !(obj instanceof CompleteArtworkAndColoringPage) ? false : true;
    }

    public int hashCode() {
        return 1026104233;
    }

    public String toString() {
        return "CompleteArtworkAndColoringPage";
    }
}
