/*
 * Turns a server reply into code, message and result. parse reads the status from an
 * HttpURLConnection, takes the error stream at 400 or above, decodes the body as a JSON object and
 * builds the response from it; parseXml builds one from the leaf elements of an XML reply. Each
 * failure path logs the connection's sanitized path and method through logConnectionError and ends
 * in an IOException. isSuccess then judges the reply by its code alone.
 */
package app.cache;

import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.request.Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import android.util.Xml;

public final class ApiResponse {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Never null when built from JSON, as optString returns a default for a missing key; isSuccess
     * compares against it.
     */
    public final String code;
    public final String message;
    public JSONObject parsedBody;
    /**
     * May be null: optJSONObject gives null when result is missing or is not an object, and the
     * socket-timeout response passes null.
     */
    public final JSONObject result;
    public boolean valid;

    public ApiResponse(JSONObject jsonObject) {
        this.code = jsonObject.optString("code");
        this.result = jsonObject.optJSONObject("result");
        this.message = jsonObject.optString("message");
    }

    public static ApiResponse parse(HttpURLConnection connection) throws IOException {
        ApiResponse apiResponse;
        Response.ResponseType responseType = Response.ResponseType.JSON;
        switch (responseType) {
            case JSON: {
                InputStream inputStream;
                try {
                    int responseCode;
                    try {
                        // A NullPointerException from getResponseCode becomes an IOException. That
                        // IOException is then caught by the outer catch below, so it is logged
                        // twice and wrapped once more.
                        responseCode = connection.getResponseCode();
                    } catch (NullPointerException e) {
                        PLog.logErrorWithThrowable("y9.l", PLog.LogCategory.NETWORK, "Connection is null or closed unexpectedly", e);
                        logConnectionError(connection);
                        throw new IOException("Connection failed: " + e.getMessage(), e);
                    }
                    // Every status other than 200 is logged, but only 400 and above switch
                    // streams: 404 reads the error stream, while 302 still reads the input stream.
                    if (responseCode != 200) {
                        PLog.logError("y9.l", PLog.LogCategory.NETWORK, "Connection ResponseCode: " + responseCode);
                    }
                    if (responseCode >= 400) {
                        inputStream = connection.getErrorStream();
                        logConnectionError(connection);
                    } else {
                        inputStream = connection.getInputStream();
                    }
                } catch (IOException e) {
                    PLog.logError("y9.l", PLog.LogCategory.IO, "Failed to get InputStream or ErrorStream. " + e.getMessage());
                    logConnectionError(connection);
                    throw new IOException(e);
                }
                // A null stream is only logged; execution continues and passes it to
                // CommonUtils.readStreamAsString.
                if (inputStream == null) {
                    PLog.logError("y9.l", PLog.LogCategory.IO, "InputStream or ErrorStream is NULL!");
                    logConnectionError(connection);
                }
                String body;
                try {
                    // &lt; and &gt; are decoded across the whole body before JSON parsing.
                    body = CommonUtils.readStreamAsString(inputStream).replace("&lt;", "<").replace("&gt;", ">");
                } catch (IOException e) {
                    PLog.logError("y9.l", PLog.LogCategory.NETWORK, e.getMessage());
                    logConnectionError(connection);
                    throw new IOException(e);
                } finally {
                    // The stream is closed whether reading succeeded or failed; a failing close is
                    // logged, not thrown.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            PLog.logError("y9.l", PLog.LogCategory.IO, e.getMessage());
                            logConnectionError(connection);
                        }
                    }
                }
                JSONObject jsonObject;
                try {
                    // The top-level value must be an object, so an array or a bare value fails the
                    // cast. ClassCastException, JSONException and OutOfMemoryError all end as
                    // IOException.
                    jsonObject = (JSONObject) new JSONTokener(body).nextValue();
                } catch (JSONException | ClassCastException | OutOfMemoryError e) {
                    PLog.logError("y9.l", PLog.LogCategory.NETWORK, e.getMessage());
                    logConnectionError(connection);
                    throw new IOException(e);
                }
                apiResponse = new ApiResponse(jsonObject);
                break;
            }
            case XML: {
                apiResponse = null;
                InputStream stream;
                try {
                    // As in the JSON branch, a status of 400 or above reads the error stream.
                    stream = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
                } catch (IOException e) {
                    throw new IOException(e);
                }
                try {
                    apiResponse = parseXml(stream);
                } catch (XmlPullParserException | IOException e) {
                    if (stream != null) {
                        stream.close();
                    }
                    e.printStackTrace();
                }
                if (stream != null) {
                    stream.close();
                }
                break;
            }
            default:
                return null;
        }
        return apiResponse;
    }

    /**
     * Catching every Exception keeps a failure here, such as a null connection, from replacing the
     * error being reported.
     */
    public static void logConnectionError(HttpURLConnection connection) {
        try {
            String url = connection.getURL().toString();
            String requestMethod = connection.getRequestMethod();
            PLog.logError("RequestLogger", PLog.LogCategory.SERVER, "path : " + RequestLogs.sanitizePath(url) + ", method : " + requestMethod);
        } catch (Exception e) {
            PLog.logError("y9.l", PLog.LogCategory.NETWORK, "logError: failed to log - " + e.getMessage());
        }
    }

    /**
     * Success means the code is one of a fixed set of nine. The HTTP status plays no part, so an
     * error body carrying one of these codes still counts as success, and a null code is false.
     */
    public final boolean isSuccess() {
        String code = this.code;
        if (!"SCOM_0000".equals(code) && !"SCOM_0001".equals(code) && !"SCOM_1401".equals(code) && !"SCOM_4002".equals(code) && !"ACC_2001".equals(code) && !"SCOM_7032".equals(code) && !"SCOM_4003".equals(code) && !"SCOM_4019".equals(code) && !"SCOM_1010".equals(code)) {
            return false;
        }
        return true;
    }

    /**
     * Android's JSONObject.put drops a key given a null value, so a response without a result
     * yields only code and message.
     */
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", this.code);
            jsonObject.put("result", this.result);
            jsonObject.put("message", this.message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Used for responses built locally, such as the socket-timeout one in ApiRequest and the one
     * parseXml returns.
     */
    public ApiResponse(String code, String message, JSONObject result) {
        this.code = code;
        this.result = result;
        this.message = message;
    }

    /**
     * An XML reply (leaf elements such as resultCode, resultMsg, versionCode, versionName): every
     * leaf element becomes a string entry of result, resultCode the code and resultMsg the message.
     */
    public static ApiResponse parseXml(InputStream stream) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(stream, null);
        JSONObject result = new JSONObject();
        String tag = null;
        // tag holds the element opened last and is cleared at every end tag, so <a><b>x</b>y</a>
        // stores b as x and drops y. Whitespace-only text is skipped, and a repeated name
        // overwrites its earlier entry.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                tag = parser.getName();
            } else if (event == XmlPullParser.TEXT && tag != null && !parser.isWhitespace()) {
                try {
                    result.put(tag, parser.getText());
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            } else if (event == XmlPullParser.END_TAG) {
                tag = null;
            }
        }
        return new ApiResponse(result.optString("resultCode"), result.optString("resultMsg"), result);
    }
}
