/*
 * Immutable triple of floats for expanded alpha, expanded translation Y and row title alpha, with
 * field-by-field equality, hash and a text form.
 */
package com.samsung.sesl.compose.component;

public final class TopAppBarTitleMotion {
    public final float expandedAlpha;
    public final float expandedTranslationY;
    public final float rowTitleAlpha;

    public TopAppBarTitleMotion(float f, float f2, float f3) {
        this.expandedAlpha = f;
        this.expandedTranslationY = f2;
        this.rowTitleAlpha = f3;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TopAppBarTitleMotion)) {
            return false;
        }
        TopAppBarTitleMotion that = (TopAppBarTitleMotion) other;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
        // which keeps equals in line with the Float.hashCode values combined below.
        if (Float.compare(this.expandedAlpha, that.expandedAlpha) != 0) {
            return false;
        }
        if (Float.compare(this.expandedTranslationY, that.expandedTranslationY) != 0) {
            return false;
        }
        return Float.compare(this.rowTitleAlpha, that.rowTitleAlpha) == 0;
    }

    @Override
    public final int hashCode() {
        // The hash is computed as (alpha hash * 31 + translation hash) * 31 + row alpha hash, in
        // the same field order that equals checks.
        return Float.hashCode(this.rowTitleAlpha) + (Float.hashCode(this.expandedTranslationY) + Float.hashCode(this.expandedAlpha) * 31) * 31;
    }

    @Override
    public final String toString() {
        // The output begins with SeslTopAppBarTitleMotion( rather than the class name.
        StringBuilder u = new StringBuilder("SeslTopAppBarTitleMotion(expandedAlpha=").append(this.expandedAlpha).append(", expandedTranslationY=").append(this.expandedTranslationY).append(", rowTitleAlpha=");
        return u.append(this.rowTitleAlpha).append(")").toString();
    }
}
