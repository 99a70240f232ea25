/*
 * Collects name/value pairs in a JSON object and serves them as a UTF-8 "application/json" request
 * body. The put overloads chain, so a body can be built in one expression and then read through
 * getContentBody or toString.
 */
package com.sec.penup.controller.request.content;

import android.content.Context;

import com.sec.penup.common.tools.PLog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonValues implements IRequestValueForm {
    private static final String TAG = "JsonValue";

    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    /**
     * Repeated puts with the same name overwrite the earlier value, since JSONObject keeps one
     * value per name.
     */
    private final JSONObject mValue = new JSONObject();

    public JsonValues put(String name, Object value) throws JSONException {
        mValue.put(name, value);
        return this;
    }

    public JsonValues put(String name, boolean value) throws JSONException {
        mValue.put(name, value);
        return this;
    }

    public JsonValues put(String name, int value) throws JSONException {
        mValue.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return mValue.toString();
    }

    @Override
    public String getContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getContentBody(Context context) {
        byte[] contentBody = null;
        try {
            // The bytes are the JSON text of the object at call time, so puts made after this call
            // are not included.
            contentBody = mValue.toString().getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            PLog.e(TAG, PLog.LogCategory.IO,
                    String.format("Unsupported Encoding while trying to get the bytes of %s using %s", mValue,
                            PROTOCOL_CHARSET), e);
        }
        // Stays null if the charset lookup fails; the failure is logged rather than thrown.
        return contentBody;
    }
}
