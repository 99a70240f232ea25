/*
 * Collects distinct strings and sends them as a UTF-8 "text/plain" body made of the values joined
 * by ", ".
 */
package com.sec.penup.controller.request.content;

import android.content.Context;

import com.sec.penup.common.tools.PLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class StringValues implements IRequestValueForm {
    private static final String TAG = "StringValues";

    private static final String PROTOCOL_CONTENT_TYPE = String.format("text/plain; charset=%s", PROTOCOL_CHARSET);

    private final ArrayList<String> mValue = new ArrayList<String>();

    public StringValues put(String value) {
        // Duplicates are dropped, so putting "a", "b", "a" keeps ["a", "b"] in first-seen order.
        if (!mValue.contains(value)) {
            mValue.add(value);
        }

        return this;
    }

    @Override
    public String toString() {
        String str = mValue.toString();
        // Strips the list's surrounding brackets, so ["a", "b"] becomes "a, b" and an empty list
        // becomes "".
        return str.substring(1, str.length() - 1);
    }

    @Override
    public String getContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getContentBody(Context context) {
        byte[] contentBody = null;
        try {
            contentBody = toString().getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            PLog.e(TAG, PLog.LogCategory.IO,
                    String.format("Unsupported Encoding while trying to get the bytes of %s using %s", mValue,
                            PROTOCOL_CHARSET), e);
        }
        // Null when encoding fails; the error is only logged.
        return contentBody;
    }
}
