package com.sec.penup.common.tools;

import android.text.TextUtils;

/**
 * Text checks of the app's receivers and screens.
 */
public class TextHelper {

    /**
     * True for null and for "".
     */
    public static boolean isEmptyText(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
