/*
 * Input filter shared by two edit fields and chosen by a code fixed at construction. Code 0 defers
 * entirely to the RGB code control's own filter. Any other code screens typed text for a text
 * field layout and sets that layout's error flag. Returning null keeps the inserted text as is,
 * while returning an empty string drops it.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

import android.text.InputFilter;
import android.text.Spanned;

import com.sec.penup.winset.WinsetBaseEditTextLayout;

public final /* synthetic */ class SpenInputFilter implements InputFilter {
    public final /* synthetic */ int type;
    public final /* synthetic */ Object target;

    public /* synthetic */ SpenInputFilter(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence filtered;
        switch (this.type) {
            case 0:
                filtered = SpenRGBCodeControl.filterInput((SpenRGBCodeControl) this.target, source, start, end, dest, dstart, dend);
                break;
            default:
                WinsetBaseEditTextLayout winsetBaseEditTextLayout = (WinsetBaseEditTextLayout) this.target;
                // Only the inserted range start..end is scanned; the existing text in dest is not
                // checked.
                while (start < end) {
                    char character = source.charAt(start);
                    // Stars and card suits are allowed; other symbols and surrogate pairs (emoji) are rejected
                    if (character != '\u2605' && character != '\u2606' && character != '\u2660' && character != '\u2664'
                            && character != '\u2665' && character != '\u2661' && character != '\u2663' && character != '\u2667') {
                        Character.UnicodeBlock block = Character.UnicodeBlock.of(character);
                        if (block == Character.UnicodeBlock.HIGH_SURROGATES || block == Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS) {
                            winsetBaseEditTextLayout.isErrorShown = true;
                            return "";
                        }
                    }

                    start++;
                }
                // Cleared whenever an insertion passes, so the flag reflects only the latest edit;
                // deletions, where start equals end, also clear it.
                winsetBaseEditTextLayout.isErrorShown = false;
                filtered = null;
                break;
        }
        return filtered;
    }
}
