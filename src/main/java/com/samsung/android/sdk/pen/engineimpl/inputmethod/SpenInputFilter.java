/*
 * Limits text length for an Android text field by passing each edit to
 * SpenInputEmojiUtil.checkEmoji and showing a reused toast whenever that call returns replacement
 * text. A limit of -1 lets every edit through unchanged, and once close() clears the context every
 * edit is accepted as typed.
 */
package com.samsung.android.sdk.pen.engineimpl.inputmethod;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.spen.R;

public class SpenInputFilter implements InputFilter {
    private static final int TOAST_MARGIN_BOTTOM = 64;
    private Context mContext = null;
    private int mLimit = 0;
    private Toast mToastMessage = null;

    public SpenInputFilter(Context context, int maxLength) {
        this.mLimit = maxLength;
        this.mContext = context;
    }

    private void showToast() {
        if (this.mContext != null) {
            String message = String.format(this.mContext.getResources().getString(R.string.pen_string_reached_maximum_input), new Object[]{Integer.valueOf(this.mLimit)});
            if (this.mToastMessage == null) {
                // Duration 0 is Toast.LENGTH_SHORT; one toast is reused so repeated hits update
                // it.
                this.mToastMessage = Toast.makeText(this.mContext, message, 0);
            } else {
                this.mToastMessage.setText(message);
                this.mToastMessage.setDuration(0);
            }
            float scale = this.mContext.getApplicationContext().getResources().getDisplayMetrics().density;
            int kbHeight = SpenEngineUtil.getInputMethodWindowVisibleHeight(this.mContext);
            // Gravity 80 is Gravity.BOTTOM; with a keyboard, e.g. density 2.0 and height 600 px,
            // the offset is 128 + 600 = 728 px; without one it is a fixed 150 px.
            if (kbHeight <= 0) {
                this.mToastMessage.setGravity(80, 0, 150);
            } else {
                this.mToastMessage.setGravity(80, 0, ((int) (64.0f * scale)) + kbHeight);
            }
            this.mToastMessage.show();
        }
    }

    public void close() {
        this.mContext = null;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (this.mContext == null) {
            // Returning null tells the framework to keep the edit as typed.
            return null;
        }
        if (this.mLimit == -1) {
            return source.subSequence(start, end);
        }
        CharSequence text = SpenInputEmojiUtil.checkEmoji(this.mLimit, source, start, end, dest, dstart, dend);
        // Non-null text replaces the incoming edit and triggers the toast.
        if (text != null) {
            showToast();
        }
        return text;
    }

    public int getLimitLength() {
        return this.mLimit;
    }

    public void setLimitLength(int limitLength) {
        this.mLimit = limitLength;
    }
}
