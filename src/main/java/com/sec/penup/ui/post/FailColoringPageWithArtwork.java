/*
 * Defines a result message built on toast_post_fail_coloring_page_with_artwork with flags 1,
 * exposed through the shared FAIL_COLORING_PAGE_WITH_ARTWORK instance.
 */
package com.sec.penup.ui.post;

import androidx.media3.container.PostResultMessage;

import com.sec.penup.R;

public final class FailColoringPageWithArtwork extends PostResultMessage {
    public static final FailColoringPageWithArtwork FAIL_COLORING_PAGE_WITH_ARTWORK = new FailColoringPageWithArtwork(R.string.toast_post_fail_coloring_page_with_artwork, 1);

    public FailColoringPageWithArtwork(int textResId, int flags) {
        super(textResId, flags);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any instance equals any other instance of this class, so differing resources or flags
        // never break agreement with the fixed hash code.
        return !(obj instanceof FailColoringPageWithArtwork) ? false : true;
    }

    public int hashCode() {
        return 647233699;
    }

    public String toString() {
        return "FailColoringPageWithArtwork";
    }
}
