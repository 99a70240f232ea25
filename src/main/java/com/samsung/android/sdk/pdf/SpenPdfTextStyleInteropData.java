/*
 * Mutable style of a text run: an int color, a double font size, and bold and italic flags.
 */
package com.samsung.android.sdk.pdf;

public final class SpenPdfTextStyleInteropData {
    /**
     * Every field keeps its Java default (0, 0.0 or false) until its setter runs; the getters do
     * no checks or conversion.
     */
    private int color;
    private double fontSize;
    private boolean isBold;
    private boolean isItalic;

    public final int getColor() {
        return this.color;
    }

    public final double getFontSize() {
        return this.fontSize;
    }

    public final boolean isBold() {
        return this.isBold;
    }

    public final boolean isItalic() {
        return this.isItalic;
    }

    public final void setBold(boolean isBold) {
        this.isBold = isBold;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final void setFontSize(double fontSize) {
        this.fontSize = fontSize;
    }

    public final void setItalic(boolean isItalic) {
        this.isItalic = isItalic;
    }
}
