/*
 * Mutable record for one text run: its string, its style, a float matrix and a visibility flag,
 * each with a plain getter and setter.
 */
package com.samsung.android.sdk.pdf;

public final class SpenPdfTextInteropData {
    /**
     * Null until setMatrix is called; the array is stored and returned as the same reference, so a
     * caller's later edits to it show through here.
     */
    private float[] matrix;
    private SpenPdfTextStyleInteropData style;
    private String text;
    /**
     * False by default until setVisibility is called.
     */
    private boolean visibility;

    public final float[] getMatrix() {
        return this.matrix;
    }

    public final SpenPdfTextStyleInteropData getStyle() {
        return this.style;
    }

    public final String getText() {
        return this.text;
    }

    public final boolean getVisibility() {
        return this.visibility;
    }

    public final void setMatrix(float[] matrix) {
        this.matrix = matrix;
    }

    public final void setStyle(SpenPdfTextStyleInteropData style) {
        this.style = style;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }
}
