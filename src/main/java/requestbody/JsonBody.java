/*
 * Wraps one JSONObject as a request body: callers fill it through putValue or putBoolean, and
 * toBytes serializes its current contents as UTF-8 to match the declared JSON content type.
 */
package requestbody;

import android.content.Context;

import com.sec.penup.common.tools.PLog;

import java.io.UnsupportedEncodingException;

import app.util3.PLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonBody implements RequestBody {
    public final JSONObject json = new JSONObject();

    @Override
    public byte[] toBytes(Context context) {
        try {
            return this.json.toString().getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            PLogger.e("D1.b", PLog.LogCategory.IO, String.format("Unsupported Encoding while trying to get the bytes of %s using %s", this.json, "utf-8"), e);
            // Callers get null rather than an exception when the encoding lookup fails.
            return null;
        }
    }

    @Override
    public String getContentType() {
        return "application/json; charset=utf-8";
    }

    /**
     * Arguments run value then key, unlike putBoolean; JSONObject.put overwrites an existing key.
     */
    public void putValue(Object value, String key) throws JSONException {
        this.json.put(key, value);
    }

    @Override
    public String toString() {
        return this.json.toString();
    }

    public void putBoolean(String key, boolean value) throws JSONException {
        this.json.put(key, value);
    }
}
