/*
 * Holds the rounded-corner cover image view of a cover image layout, set once by the constructor.
 */
package com.sec.penup.databinding;

import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public final class CoverImageLayoutBinding {
    public final RoundedCornerImageLayout coverImage;

    public CoverImageLayoutBinding(RoundedCornerImageLayout coverImage) {
        this.coverImage = coverImage;
    }
}
