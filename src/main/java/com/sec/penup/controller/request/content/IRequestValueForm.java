package com.sec.penup.controller.request.content;

import android.content.Context;

import java.io.IOException;

/**
 * A request body form: its HTTP content type together with the bytes that go with it.
 */
public interface IRequestValueForm extends requestbody.RequestBody {
    public static final String PROTOCOL_CHARSET = "utf-8";

    String getContentType();

    /**
     * May return null when the body cannot be built.
     */
    byte[] getContentBody(Context context) throws IOException;

    /**
     * As a request body, the form's bytes are its content body.
     */
    @Override
    default byte[] toBytes(Context context) throws IOException {
        return getContentBody(context);
    }

}
