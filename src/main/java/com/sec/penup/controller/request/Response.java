/*
 * Turns an HTTP reply into a code, message and result object read from its JSON or XML body, and
 * classifies the code. The client uses parseJson; parse picks a body reader by ResponseType. The
 * JSON path reads the error stream for status 400 and above and the input stream otherwise,
 * decodes &lt; and &gt;, and requires an object at the top level. extras and reauthRequired can be
 * set after construction, while isSuccess, isTokenValid and isRecoverable only compare the code
 * string.
 */
package com.sec.penup.controller.request;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;

import app.network.TokenExpiry;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.xmlpull.v1.XmlPullParserException;

import app.request.XmlResponseParser;

public class Response {
    public static final String TAG = Response.class.getCanonicalName();
    /**
     * code, message and result are fixed at construction; extras and reauthRequired stay mutable.
     */
    public final String code;
    public final String message;
    public final JSONObject result;
    public JSONObject extras;
    public boolean reauthRequired;

    /**
     * Missing keys give "" for code and message and null for result, so a reply without them still
     * builds a Response.
     */
    public Response(JSONObject response) {
        this.code = response.optString("code");
        this.result = response.optJSONObject("result");
        this.message = response.optString("message");
    }

    public Response(String code, JSONObject result, String message) {
        this.code = code;
        this.result = result;
        this.message = message;
    }

    public static Response parseJson(HttpURLConnection conn) throws IOException {
        return parse(conn, ResponseType.JSON);
    }

    public static Response parse(HttpURLConnection conn, ResponseType type) throws IOException {
        Response response = null;

        switch (type) {
            case JSON:
                response = parseJsonBody(conn);
                break;
            case XML:
                response = parseXmlBody(conn);
                break;
            default:
                break;
        }

        return response;
    }

    public static Response parseJsonBody(HttpURLConnection conn) throws IOException {
        final InputStream inputStream;

        try {
            int responseCode = conn.getResponseCode();
            // A non-200 status is only logged; parsing continues, so the server's error body still
            // becomes a Response.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                PLog.logError(TAG, PLog.LogCategory.NETWORK, "Connection ResponseCode: " + responseCode);
            }

            // For codes 400 and up the body comes from the error stream, since getInputStream
            // throws for such statuses.
            if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                inputStream = conn.getErrorStream();
            } else {
                inputStream = conn.getInputStream();
            }
        } catch (IOException e) {
            PLog.logError(TAG, PLog.LogCategory.IO, "Failed to get InputStream or ErrorStream. " + e.getMessage());
            throw new IOException(e);
        }

        if (inputStream == null) {
            PLog.logError(TAG, PLog.LogCategory.IO, "InputStream or ErrorStream is NULL!");
        }

        String responseData;
        try {
            responseData = Utility.readStream(inputStream);
            // The escaped angle brackets are replaced before JSON parsing, so escaped markup
            // inside string values reaches callers as < and >.
            responseData = responseData.replace("&lt;", "<");
            responseData = responseData.replace("&gt;", ">");

            PLog.logInfo(TAG, PLog.LogCategory.NETWORK, "Url(" + conn.getURL().toExternalForm() + ") : " + responseData);
        } catch (IOException e) {
            PLog.logError(TAG, PLog.LogCategory.NETWORK, e.getMessage());
            throw new IOException(e);
        } finally {
            // The stream is closed whether reading succeeded or not; a failure to close is only
            // logged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    PLog.logError(TAG, PLog.LogCategory.IO, e.getMessage());
                }
            }
        }

        JSONObject json;
        try {
            // The cast requires an object at the top level. An array or bare value raises
            // ClassCastException, which, like malformed JSON or running out of memory, is rethrown
            // as IOException.
            json = (JSONObject) new JSONTokener(responseData).nextValue();
        } catch (JSONException | ClassCastException | OutOfMemoryError e) {
            PLog.logError(TAG, PLog.LogCategory.NETWORK, e.getMessage());
            throw new IOException(e);
        }

        return new Response(json);
    }

    public static Response parseXmlBody(HttpURLConnection conn) throws IOException {
        InputStream responseStream;
        try {
            // Chooses the stream by the same status-400 rule as the JSON path.
            responseStream = (conn.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) ? conn.getErrorStream() : conn.getInputStream();
        } catch (IOException e) {
            throw new IOException(e);
        }

        Response response = null;
        XmlResponseParser signContentParser = new XmlResponseParser();
        // Parse errors are printed and swallowed, so this method returns null instead of throwing.
        try {
            response = signContentParser.parse(responseStream);
        } catch (XmlPullParserException | IOException e) {
            if (responseStream != null) {
                responseStream.close();
            }
            e.printStackTrace();
        }

        if (responseStream != null) {
            responseStream.close();
        }

        return response;
    }

    /**
     * Returns false only for the one listed code, and logs it; any other code, including null,
     * counts as valid.
     */
    public static boolean isTokenValid(String checkCode) {
        boolean result = !"SCOM_6202".equals(checkCode);
        if (!result) {
            PLog.logError(TAG, PLog.LogCategory.NETWORK, "Token is Invalid!! Code : " + checkCode);
        }
        return result;
    }

    public JSONObject getExtras() {
        return this.extras;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Rebuilds an object from the three fields only, leaving out extras and reauthRequired; with
     * org.json, a null result leaves the key out.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", this.getCode());
            json.put("result", this.getResult());
            json.put("message", this.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public JSONObject getResult() {
        return this.result;
    }

    public String getCode() {
        return this.code;
    }

    public boolean isReauthRequired() {
        return this.reauthRequired;
    }

    /**
     * Success means the code equals one of seven listed values; any other code, including an empty
     * one, is not success.
     */
    public boolean isSuccess() {
        boolean success = "SCOM_0000".equals(this.code) || "SCOM_0001".equals(this.code) ||
                "SCOM_1401".equals(this.code) ||
                "SCOM_4002".equals(this.code) ||
                "ACC_2001".equals(this.code) ||
                "SCOM_7032".equals(this.code) || "SCOM_4003".equals(this.code);
        return success;
    }

    /**
     * Whether the code counts as expired is decided entirely by TokenExpiry.
     */
    public boolean isRecoverable() {
        return TokenExpiry.isTokenExpired(this.code);
    }

    public void setReauthRequired(boolean reauthRequired) {
        this.reauthRequired = reauthRequired;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public enum ResponseType {
        JSON,
        XML,
    }
}
