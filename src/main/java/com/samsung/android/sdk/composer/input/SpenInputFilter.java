/*
 * Caps a text field's input at mLimit chars. filter hands each edit to
 * SpenInputEmojiUtil.checkEmoji, which trims the insert without splitting emoji sequences, and
 * shows a reused toast whenever the insert is trimmed or rejected. A limit of -1 disables the cap,
 * and close() turns filtering off.
 */
package com.samsung.android.sdk.composer.input;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.Toast;

import com.samsung.android.sdk.composer.util.ComposerUtil;
import com.samsung.android.spen.R;

public class SpenInputFilter implements InputFilter{
    private Context mContext = null;

    /**
     * Created on the first overflow and reused for every later one.
     */
    private Toast mToastMessage = null;
    private int mLimit;

    private final static int TOAST_MARGIN_BOTTOM = 64;
    public SpenInputFilter(Context context, int limit){
        super();
        mLimit = limit;
        mContext = context;
    }

    /**
     * Places the toast above the visible input method window plus 64 dp, or 150 px from the bottom
     * when that height is 0 or less.
     */
    private void showToast(){

        if (mContext != null){
            String ToastString = String.format(mContext.getResources().getString(R.string.pen_string_reached_maximum_input), mLimit);

            if (mToastMessage == null){
                mToastMessage = Toast.makeText(mContext, ToastString, Toast.LENGTH_SHORT);
            }
            else {
                mToastMessage.setText(ToastString);
                mToastMessage.setDuration(Toast.LENGTH_SHORT);
            }

            final float scale = mContext.getApplicationContext().getResources().getDisplayMetrics().density;

            int h = ComposerUtil.getInputMethodWindowVisibleHeight(mContext);
            if (h <= 0) {
                mToastMessage.setGravity(Gravity.BOTTOM, 0, 150);
            } else {
                mToastMessage.setGravity(Gravity.BOTTOM, 0, h + (int)(TOAST_MARGIN_BOTTOM * scale));
            }

            mToastMessage.show();
        }
    }

    public void close() {
        mContext = null;
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // After close(), every edit is accepted unchanged and no toast is shown.
        if (mContext == null) {
            return null;
        }
        if(mLimit == -1 ) {
            return source.subSequence(start, end);
        }

        CharSequence result = SpenInputEmojiUtil.checkEmoji(mLimit, source, start, end, dest, dstart, dend);

        // checkEmoji returns null only when the whole insert fits, so a non-null result means text
        // was dropped.
        if(result !=null) {
            showToast();
        }
        return result;
    }

    public int getLimitLength(){
        return mLimit;
    }

    /**
     * Sets Input length limitation to the specified value.
     * @param length Input length
     */
    public void setLimitLength(int length){
        mLimit = length;
    }

}
