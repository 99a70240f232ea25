package com.samsung.android.sdk.pen.setting.colorpicker;

import android.text.Spanned;

/**
 * The colour picker's RGB code field (the hex code of the colour, as in "FF8800"): its input
 * filter (SpenInputFilter type 0) lets only hex digits in.
 */
public final class SpenRGBCodeControl {

    /**
     * Returns null (the insertion stands) when source[start, end) holds only hex digits, else ""
     * (the whole insertion is dropped).
     */
    public static CharSequence filterInput(SpenRGBCodeControl control, CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            if (Character.digit(source.charAt(i), 16) < 0) {
                return "";
            }
        }
        return null;
    }
}
