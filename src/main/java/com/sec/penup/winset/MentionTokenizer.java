/*
 * Splits text in a MultiAutoCompleteTextView into @-mention tokens: a token starts just after an
 * '@' and runs to the next space, and a finished completion gets a trailing space.
 */
package com.sec.penup.winset;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

public final class MentionTokenizer implements MultiAutoCompleteTextView.Tokenizer {

    @Override
    public final int findTokenStart(CharSequence text, int cursor) {
        int lastAts = cursor;

        // Walks back from the cursor and stops just after the nearest '@' or space, or at the
        // start of the text.
        while (lastAts > 0) {
            if (text.charAt(lastAts - 1) == '@' || text.charAt(lastAts - 1) == ' ') {
                break;
            }
            lastAts -= 1;
        }
        int length = text.length();
        // Returns the token start only when the scan stopped right after an '@' with text after
        // it, and the text length otherwise; e.g. "hi @bo" with cursor 6 stops at 4 and returns 4,
        // while "hi bo" stops at 3 after a space and returns 5.
        if (lastAts > 0 && lastAts < length && text.charAt(lastAts - 1) == '@') {
            return lastAts;
        } else {
            return length;
        }
    }

    @Override
    public final int findTokenEnd(CharSequence text, int cursor) {
        int length = text.length();
        // Ends at the first space at or after the cursor, or at the end of the text.
        while (cursor < length) {
            if (text.charAt(cursor) == ' ') {
                return cursor;
            }
            cursor += 1;
        }
        return cursor;
    }

    @Override
    public final CharSequence terminateToken(CharSequence text) {
        if (text instanceof Spanned) {
            // Adds the separating space but copies the token's spans onto the new string, so
            // styled completions keep their styling.
            SpannableString sp = new SpannableString(text + " ");
            TextUtils.copySpansFrom((Spanned) text, 0, text.length(),
                    Object.class, sp, 0);
            return sp;
        } else {
            return text + " ";
        }
    }
}
