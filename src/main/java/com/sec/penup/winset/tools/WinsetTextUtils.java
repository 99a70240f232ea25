/*
 * Static text helpers: one limits how far the system font scale can enlarge a text view, the other
 * styles a substring of a spannable, optionally marked in the text by a leading exclamation mark.
 */
package com.sec.penup.winset.tools;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.widget.TextView;

public class WinsetTextUtils {

    public static void setFontScaleLarge(@NonNull Context context, @NonNull TextView textView) {
        float textSize = textView.getTextSize();
        float MAX_FONT_SCALE = 1.2f;
        float fontScale = context.getResources().getConfiguration().fontScale;
        // Rescales to a 1.2 font scale: 48 px at fontScale 1.5 becomes 48 / 1.5 × 1.2 = 38.4 px;
        // at 1.2 or below the size is left alone.
        if (fontScale > MAX_FONT_SCALE) {
            textSize = (textSize / fontScale) * MAX_FONT_SCALE;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @NonNull
    public static Spanned highlight(Context context, @NonNull SpannableStringBuilder builder, @NonNull String text, int textAppearance) {
        if (!TextUtils.isEmpty(text)) {
            int startIndex;
            String ss = builder.toString();
            String highlightText = toHighlightSyntax(text);
            // The marked form is tried first and its mark removed, so "Hi !Bob" with "Bob" becomes
            // "Hi Bob" with a span over 3 to 6. Only the first match is styled; with none the
            // builder returns unchanged.
            startIndex = ss.indexOf(highlightText);
            if (startIndex >= 0) {
                int endIndex = startIndex + highlightText.length();
                builder.replace(startIndex, endIndex, text);
            } else {
                startIndex = ss.indexOf(text);
                if (startIndex < 0) {
                    return builder;
                }
            }
            builder.setSpan(new TextAppearanceSpan(context, textAppearance), startIndex, startIndex + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static String toHighlightSyntax(String text) {
        return "!" + text;
    }
}
