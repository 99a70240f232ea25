/*
 * Defines the result message using the post_notification_fail_artwork_title string with flags 1,
 * shared as FAIL_ARTWORK.
 */
package com.sec.penup.ui.post;

import androidx.media3.container.PostResultMessage;

import com.sec.penup.R;

public final class FailArtwork extends PostResultMessage {
    public static final FailArtwork FAIL_ARTWORK = new FailArtwork(R.string.post_notification_fail_artwork_title, 1);

    public FailArtwork(int textResId, int flags) {
        super(textResId, flags);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality ignores the resource and flags and checks only the type, consistent with the
        // fixed hash code.
        return !(obj instanceof FailArtwork) ? false : true;
    }

    public int hashCode() {
        return -1950349321;
    }

    public String toString() {
        return "FailArtwork";
    }
}
