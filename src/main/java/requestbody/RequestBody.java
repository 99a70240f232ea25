/*
 * Request payload contract pairing a content type with serialized body bytes.
 */
package requestbody;

import android.content.Context;

import java.io.IOException;

public interface RequestBody {
    String getContentType();

    byte[] toBytes(Context context) throws IOException;
}
