/*
 * Defines the upload-complete result message, using the artwork_upload_complete string with flags
 * 1 and shared as COMPLETE_ARTWORK.
 */
package com.sec.penup.ui.post;

import androidx.media3.container.PostResultMessage;

import com.sec.penup.R;

public final class CompleteArtwork extends PostResultMessage {
    public static final CompleteArtwork COMPLETE_ARTWORK = new CompleteArtwork(R.string.artwork_upload_complete, 1);

    public CompleteArtwork(int textResId, int flags) {
        super(textResId, flags);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality depends only on the type, not on the resource or flags, which keeps it
        // consistent with the fixed hash code.
        return !(obj instanceof CompleteArtwork) ? false : true;
    }

    public int hashCode() {
        return 227590396;
    }

    public String toString() {
        return "CompleteArtwork";
    }
}
