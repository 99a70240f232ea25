/*
 * Builds OAuth endpoint URLs by appending a path to a base host and turning added parameters into
 * the query string. The base host is chosen once, when the class loads, from the configured server
 * type. Callers chain addParameter calls on a new instance and read the result with toString.
 */
package com.sec.penup.account;

import android.net.Uri;
import android.text.TextUtils;

import com.sec.penup.common.tools.AppSettingUtils;
import com.sec.penup.common.tools.Utility;

import java.util.HashMap;
import java.util.Set;

public class OAuthUrl {

    /**
     * Defaults to the production host; the static initializer below may replace it when the class
     * loads.
     */
    static String BASE = "https://api.drawapp.example";

    private static String BASE_DEV = "http://dev-api.drawapp.example/openapi";
    private static String BASE_STG = "https://stg-api.drawapp.example";
    private static String BASE_PRD = "https://api.drawapp.example";

    public static final String TOKEN = "token";
    public static final String AUTHORIZE = "/oauth/authorize";
    public static final String CLIENT_ID = "client_id";
    public static final String REDIRECT_URI = "redirect_uri";
    public static final String RESPONSE_TYPE = "response_type";

    static {
        AppSettingUtils.ServerType type = AppSettingUtils.getServerType();
        // A server type outside these three cases leaves BASE at its default.
        switch (type) {
            case DEV:
                BASE = BASE_DEV;
                break;
            case STG:
                BASE = BASE_STG;
                break;
            case PRD:
                BASE = BASE_PRD;
                break;
        }
    }

    /**
     * Created on the first addParameter call; a repeated key overwrites the earlier value.
     */
    private HashMap<String, String> mParameters;
    private final String mPath;

    public OAuthUrl(String path) {
        mPath = path;
    }

    public OAuthUrl addParameter(String key, String value) {
        if (mParameters == null) {
            mParameters = new HashMap<String, String>();
        }
        mParameters.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(OAuthUrl.BASE).append(mPath);
        // Base and path are passed as an already-encoded path, so they are used as given. Only
        // query keys and values are encoded, by appendQueryParameter.
        Uri.Builder uriBuilder = new Uri.Builder().encodedPath(builder.toString());
        String uri;

        if (mParameters == null) {
            uri = uriBuilder.toString();
        } else {
            Set<String> keys = mParameters.keySet();
            for (String key : keys) {
                String value = mParameters.get(key);
                // Pairs with an empty or null key or value are left out; for example, a null scope
                // adds no scope parameter. Order follows HashMap iteration, not insertion.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    uriBuilder.appendQueryParameter(key, value);
                }
            }
            uri = uriBuilder.toString();
        }
        return uri;
    }
}
