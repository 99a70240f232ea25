/*
 * Defines a cancelled-post result message built on the dialog_cancel string resource with flags 1,
 * exposed as the shared CANCELLED instance.
 */
package com.sec.penup.ui.post;

import androidx.media3.container.PostResultMessage;

import com.sec.penup.R;

public final class Cancelled extends PostResultMessage {
    public static final Cancelled CANCELLED = new Cancelled(R.string.dialog_cancel, 1);

    public Cancelled(int textResId, int flags) {
        super(textResId, flags);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any Cancelled equals any other, whatever its resource or flags, which matches the
        // constant hash code.
        return !(obj instanceof Cancelled) ? false : true;
    }

    public int hashCode() {
        return 547226258;
    }

    public String toString() {
        return "Cancelled";
    }
}
