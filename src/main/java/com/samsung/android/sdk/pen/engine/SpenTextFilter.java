/*
 * Limits how many characters an edit may insert, working as an Android InputFilter. filter works
 * out the room left under mLimit, and checkEmoji trims the incoming text to fit that room without
 * splitting a color emoji, which the native SpenTextMeasure detects. Whenever input is cut or
 * rejected, a reused Toast shows a localized message. A limit of -1 turns the check off. close
 * releases the native measurer and clears the context, so after it filter passes all input through
 * unchanged.
 */
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.spen.R;

public class SpenTextFilter implements InputFilter {
    private Context mContext;
    private int mLimit;
    /**
     * Native helper whose positive result is the length of a color emoji starting the given
     * sequence; this filter owns it and releases it in close.
     */
    private SpenTextMeasure mNativeText;
    /**
     * Created on the first toast and reused afterwards, so repeated overflow updates one message
     * instead of stacking new toasts.
     */
    private Toast mToastMessage;

    /**
     * Sets one fixed typeface for both drawing and measuring the toast text, so the measured
     * layout matches what is drawn.
     */
    private static class CustomTypefaceSpan extends MetricAffectingSpan {
        private Typeface mTypeface;

        CustomTypefaceSpan(Typeface typeface) {
            this.mTypeface = typeface;
        }

        public void updateDrawState(TextPaint ds) {
            ds.setTypeface(this.mTypeface);
            ds.setFlags(ds.getFlags() | 128);
        }

        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(this.mTypeface);
            paint.setFlags(paint.getFlags() | 128);
        }
    }

    public SpenTextFilter(Context context, int limit) {
        this.mLimit = limit;
        this.mContext = context;
        this.mNativeText = new SpenTextMeasure();
    }

    private void showToast(String msg) {
        // Nothing is shown after close, or for a null message, which makeMessage returns once the
        // context is cleared.
        if (this.mContext != null && msg != null) {
            SpannableString text = new SpannableString(msg);
            text.setSpan(new CustomTypefaceSpan(Typeface.DEFAULT), 0, text.length(), 33);
            if (this.mToastMessage == null) {
                this.mToastMessage = Toast.makeText(this.mContext, text, 0);
                View toastLayout = this.mToastMessage.getView();
                toastLayout.getBackground().setColorFilter(-429496730, PorterDuff.Mode.SRC_IN);
                ((TextView) toastLayout.findViewById(android.R.id.message)).setTextColor(-1);
            } else {
                this.mToastMessage.setText(text);
                this.mToastMessage.setDuration(0);
            }
            this.mToastMessage.setGravity(80, 0, SpenEngineUtil.getToastYOffset(this.mContext));
            this.mToastMessage.show();
        }
    }

    public CharSequence checkEmoji(int totalLength, CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left is the limit minus what dest keeps after the replaced range is removed; for
        // example, limit 10, dest length 8 and an empty replaced range give 2.
        int count = totalLength - (dest.length() - (dend - dstart));
        // No room is left, so the whole insertion is rejected.
        if (count <= 0) {
            return "";
        }
        // Everything fits, and null tells the framework to accept the source unchanged.
        if (count >= end - start) {
            return null;
        }
        int keepChars = start + count;
        int i = start;
        while (i < keepChars) {
            // With start 0, room 2 and a two-char emoji at offset 1, the sum 1+2 exceeds 2, so
            // only the char before the emoji is kept.
            int retval = this.mNativeText.getColorEmojiLength(source.subSequence(i, end));
            if (retval > 0) {
                // Never cut a color emoji in half
                if (i + retval > keepChars) {
                    return source.subSequence(start, i);
                }
                // Together with the i++ below, this jumps past the whole emoji.
                i += retval - 1;
            }
            i++;
        }
        return source.subSequence(start, keepChars);
    }

    public void close() {
        // A null context makes later filter calls return null, accepting all input, and stops any
        // toasts.
        this.mContext = null;
        this.mNativeText.close();
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (this.mContext == null) {
            return null;
        }
        if (this.mLimit == -1) {
            // -1 means there is no limit, so the full source range is kept.
            return source.subSequence(start, end);
        }
        CharSequence text = checkEmoji(this.mLimit, source, start, end, dest, dstart, dend);
        // Non-null means the input was cut or rejected, which is when the user is told about the
        // limit.
        if (text != null) {
            showToast(makeMessage(this.mContext));
        }
        return text;
    }

    public int getLimitLength() {
        return this.mLimit;
    }

    public String makeMessage(Context context) {
        if (this.mContext == null) {
            return null;
        }
        // Fills the limit into the localized template, reading resources from the given context
        // while the null check uses the stored one.
        return String.format(context.getResources().getString(R.string.pen_string_reached_maximum_input), Integer.valueOf(this.mLimit));
    }

    public void setLimitLength(int limit) {
        // Takes effect on the next filter call; -1 removes the limit.
        this.mLimit = limit;
    }
}
