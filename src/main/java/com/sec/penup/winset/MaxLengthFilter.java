/*
 * Caps an edit text's length while driving the max-length error on the WinsetBaseEditTextLayout
 * cast from the controller's payload. filter first updates the layout's error state from the
 * length the edit would produce. trimToLimit then decides how much of the typed text is kept.
 */
package com.sec.penup.winset;

import android.text.InputFilter;
import android.text.Spanned;

import com.sec.penup.R;
import com.sec.penup.ui.halloffame.HallOfFameDataHolder;

public final class MaxLengthFilter extends InputFilter.LengthFilter {
    /**
     * trimToLimit and filter read this limit directly; applyFilters passes in the layout's own
     * maxLength.
     */
    public final int maxLength;
    public final HallOfFameDataHolder controller;

    public MaxLengthFilter(int maxLength, HallOfFameDataHolder hallOfFameDataHolder) {
        super(maxLength);
        this.maxLength = maxLength;
        this.controller = hallOfFameDataHolder;
    }

    /**
     * Returns null to accept the input unchanged, the empty string to reject it, or a prefix that
     * fits. Example: with limit 10, a dest of 8 chars, nothing replaced and source "abcd", keep is
     * 2 and the result is "ab".
     */
    public final CharSequence trimToLimit(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = this.maxLength - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            return "";
        }
        if (keep >= end - start) {
            return null;
        }
        int cut = keep + start;
        // Do not split a surrogate pair or symbol at the cut point.
        Character.UnicodeBlock of = Character.UnicodeBlock.of(source.charAt(cut - 1));
        // When the char before the cut is a high surrogate or lies in the miscellaneous symbols
        // block, the cut steps back one; if nothing is left, the input is rejected.
        if (of == Character.UnicodeBlock.HIGH_SURROGATES || of == Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS) {
            cut--;
            if (cut == start) {
                return "";
            }
        }
        return source.subSequence(start, cut);
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Length the text would have after the edit: typing one char into 10 gives 11, and
        // deleting one of 10 gives 9.
        int length = (dest.length() + (end - start)) - (dend - dstart);
        int limit = this.maxLength;
        HallOfFameDataHolder hallOfFameDataHolder = this.controller;
        // Typing at position limit, or a non-empty insert that overflows, raises the error unless
        // another error is already shown; a delete from a full field goes to the else branch.
        if (dstart == limit || (length > limit && source.length() > 0)) {
            WinsetBaseEditTextLayout winsetBaseEditTextLayout = (WinsetBaseEditTextLayout) hallOfFameDataHolder.payload;
            if (!winsetBaseEditTextLayout.isErrorShown) {
                winsetBaseEditTextLayout.isMaxLengthReached = true;
                int layoutMaxLength = winsetBaseEditTextLayout.maxLength;
                winsetBaseEditTextLayout.showErrorWithQuantity(R.string.edit_text_maximum_character_exceed, layoutMaxLength);
                winsetBaseEditTextLayout.isMaxLengthErrorShown = true;
                OnLimitExceedListener onLimitExceedListener = winsetBaseEditTextLayout.limitListener;
                if (onLimitExceedListener != null) {
                    onLimitExceedListener.onLimitExceeded();
                }
            }
        } else {
            WinsetBaseEditTextLayout winsetBaseEditTextLayout2 = (WinsetBaseEditTextLayout) hallOfFameDataHolder.payload;
            if (winsetBaseEditTextLayout2.isMaxLengthReached) {
                int layoutMaxLength = winsetBaseEditTextLayout2.maxLength;
                // While the length is still exactly at the layout's limit, the error stays. Below
                // the limit, the flag and the error are cleared unless another error is shown.
                if (length == layoutMaxLength) {
                    winsetBaseEditTextLayout2.showErrorWithQuantity(R.string.edit_text_maximum_character_exceed, layoutMaxLength);
                    winsetBaseEditTextLayout2.isMaxLengthErrorShown = true;
                } else {
                    boolean errorShown = winsetBaseEditTextLayout2.isErrorShown;
                    if (!errorShown) {
                        winsetBaseEditTextLayout2.isMaxLengthReached = false;
                        winsetBaseEditTextLayout2.clearError();
                    }
                }
            }
        }
        return trimToLimit(source, start, end, dest, dstart, dend);
    }
}
