/*
 * Sends a single key/value pair as a UTF-8 URL-encoded form body, written through the CRLF
 * PrintWriter into a byte stream.
 */
package com.sec.penup.controller.request.content;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;

public class ThemeValue implements IRequestValueForm {

    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/x-www-form-urlencoded; charset=%s",
            PROTOCOL_CHARSET);

    private String mKey;
    private String mValue;

    public ThemeValue(String key, String newValue) {
        mKey = key;
        mValue = newValue;
    }

    @Override
    public String getContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getContentBody(Context context) throws IOException {
        final ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
        // Reusing the CRLF writer has no effect on the output here, since the pair is written
        // without any println.
        final MultiPartValues.PrintWriter writer = new MultiPartValues.PrintWriter(new OutputStreamWriter(byteOutput,
                PROTOCOL_CHARSET));
        // The key and value are URL-encoded, and no line break is appended.
        writer.append(URLEncoder.encode(mKey, PROTOCOL_CHARSET)).append("=")
                .append(URLEncoder.encode(mValue, PROTOCOL_CHARSET));
        // Flush and close move the buffered text into byteOutput; for key "name" and value "a b&c"
        // the body is "name=a+b%26c".
        writer.flush();
        writer.close();
        return byteOutput.toByteArray();
    }
}
