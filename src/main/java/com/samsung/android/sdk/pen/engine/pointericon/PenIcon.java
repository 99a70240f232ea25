/*
 * Holds a set of pen settings with a drawable and compares them field by field.
 */
package com.samsung.android.sdk.pen.engine.pointericon;

import android.graphics.drawable.Drawable;

class PenIcon {
    int color;
    Drawable drawable;
    boolean isFixedWidth;
    String name;
    float particleSize;
    float size;
    int style;

    PenIcon() {
    }

    public boolean equals(String mName, int mColor, float mSize, boolean mIsFixedWidth, float mParticleSize, int mStyle) {
        // A null own name always gives false. Names are compared with compareTo, and floats with
        // exact !=, so 1.0f and 1.0000001f count as different.
        if (this.name == null || this.name.compareTo(mName) != 0 || this.color != mColor || this.size != mSize || this.isFixedWidth != mIsFixedWidth || this.particleSize != mParticleSize || this.style != mStyle) {
            return false;
        }
        return true;
    }

    public boolean equals(PenIcon mPenIcon) {
        // Uses the same test as the field-by-field form. The drawable is not compared, so icons
        // with equal settings but different drawables match.
        if (this.name == null || this.name.compareTo(mPenIcon.name) != 0 || this.color != mPenIcon.color || this.size != mPenIcon.size || this.isFixedWidth != mPenIcon.isFixedWidth || this.particleSize != mPenIcon.particleSize || this.style != mPenIcon.style) {
            return false;
        }
        return true;
    }
}
