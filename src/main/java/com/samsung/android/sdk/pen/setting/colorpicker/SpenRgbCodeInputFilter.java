/*
 * Input filter that, by mode, either delegates to the RGB-code filter of SpenRGBCodeControl or
 * screens text typed into a WinsetBaseEditTextLayout. The second path scans each inserted
 * character and rejects the whole insertion when any character falls in the high-surrogate or
 * miscellaneous-symbols blocks, apart from the listed exceptions. It records the outcome in the
 * layout's isTextChangeIgnored flag.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

import android.text.InputFilter;
import android.text.Spanned;

import com.sec.penup.winset.WinsetBaseEditTextLayout;

public final class SpenRgbCodeInputFilter implements InputFilter {
    public final int mode;
    public final Object target;

    public SpenRgbCodeInputFilter(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        WinsetBaseEditTextLayout layout;
        switch (this.mode) {
            case 0:
                return SpenRGBCodeControl.filterRgbCode((SpenRGBCodeControl) this.target, charSequence, i, i2, spanned, i3, i4);
            default:
                layout = (WinsetBaseEditTextLayout) this.target;
                // The start argument i is reused as the loop index and advanced in place.
                while (i < i2) {
                    layout.getClass();
                    char charAt = charSequence.charAt(i);
                    // Card suits and stars are allowed; other symbols and surrogate pairs are rejected
                    if (charAt != '\u2605' && charAt != '\u2606' && charAt != '\u2660' && charAt != '\u2664'
                            && charAt != '\u2665' && charAt != '\u2661' && charAt != '\u2663' && charAt != '\u2667') {
                        // A surrogate pair, such as an emoji, begins with a high-surrogate char,
                        // so checking that block catches it from its first unit.
                        Character.UnicodeBlock block = Character.UnicodeBlock.of(charAt);
                        if (block == Character.UnicodeBlock.HIGH_SURROGATES || block == Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS) {
                            layout.isTextChangeIgnored = true;
                            // Rejection drops every character of this insertion, not only the
                            // offending one; pasting "ab" followed by a blocked symbol inserts
                            // nothing.
                            return "";
                        }
                    }
                    i++;
                }
                // Reached only when no character was rejected, which includes an empty range where
                // i equals i2.
                layout.isTextChangeIgnored = false;
                return null;
        }
    }
}
