/*
 * Builds OAuth request URLs against a base chosen once, at class load, from the app's server type.
 * A caller creates an instance with a path such as AUTHORIZE and chains addParameter calls.
 * toString then joins base and path and appends each parameter as an encoded query pair.
 */
package com.sec.penup.account.sso;

import android.net.Uri;
import android.text.TextUtils;

import com.sec.penup.common.tools.AppSettingUtils;
import com.sec.penup.common.tools.Utility;

import java.util.HashMap;
import java.util.Set;

class OAuthUrl {
    /**
     * Starts as the production base; a server type not matched in the switch keeps it.
     */
    private static String BASE = "https://apis.drawing-service.example";
    private static final String BASE_DEV = "http://dev-api.drawing-service.example";
    private static final String BASE_STG = "https://stg-apis.drawing-service.example";
    private static final String BASE_PRD = "https://apis.drawing-service.example";

    static {
        AppSettingUtils.ServerType type = AppSettingUtils.getServerType();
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

    final static String AUTHORIZE = "/oauth/authorize";
    final static String RESPONSE_TYPE = "response_type";
    final static String CLIENT_ID = "client_id";
    final static String REDIRECT_URI = "redirect_uri";
    final static String TOKEN = "token";

    private final String mPath;
    private HashMap<String, String> mParameters;

    OAuthUrl(String path) {
        mPath = path;
    }

    /**
     * The map is created on first use, and adding the same key again replaces its value.
     */
    OAuthUrl addParameter(String param, String value) {
        if (mParameters == null) {
            mParameters = new HashMap<String, String>();
        }

        mParameters.put(param, value);

        return this;
    }

    @Override
    public String toString() {
        StringBuilder path = new StringBuilder(BASE).append(mPath);
        Uri.Builder builder = new Uri.Builder().encodedPath(path.toString());

        if (mParameters == null) {
            return builder.toString();
        }

        // HashMap order decides parameter order, which is not fixed. Pairs with an empty or null
        // key or value are dropped. Example: AUTHORIZE with RESPONSE_TYPE=TOKEN and CLIENT_ID=""
        // gives the base plus /oauth/authorize?response_type=token.
        Set<String> keySet = mParameters.keySet();
        for (String key : keySet) {
            String value = mParameters.get(key);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                builder.appendQueryParameter(key, value);
            }
        }
        return builder.toString();
    }
}
