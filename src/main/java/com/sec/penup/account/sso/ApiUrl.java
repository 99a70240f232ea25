/*
 * Builds request URLs for the sso package from a base address, a path and optional query
 * parameters. The base is chosen once per process from the configured server type. Callers create
 * an instance with a path, chain addParam calls, then call toString to get the final string.
 */
package com.sec.penup.account.sso;

import android.net.Uri;
import android.text.TextUtils;

import com.sec.penup.common.tools.AppSettingUtils;

import java.util.HashMap;
import java.util.Map;

class ApiUrl {
    private final String path;
    /**
     * Stays null until the first addParam, so toString can return base plus path without a query.
     */
    private HashMap<String, String> params;
    /**
     * This initial value stays in effect when the server type matches none of the switch cases
     * below.
     */
    private static String BASE_URL = "https://apis.drawing.example";

    static {
        switch (AppSettingUtils.getServerType()) {
            case DEV:
                BASE_URL = "https://dev-apis.drawing.example";
                break;
            case STG:
                BASE_URL = "https://stg-apis.drawing.example";
                break;
            case PRD:
                BASE_URL = "https://apis.drawing.example";
                break;
        }
    }

    ApiUrl(String path) {
        this.path = path;
    }

    ApiUrl addParam(String key, String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        // A repeated key replaces the earlier value.
        params.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder pathBuilder = new StringBuilder(BASE_URL).append(path);
        // The whole string, scheme included, is set as an already-encoded path, so it is not
        // escaped again; only query parameters are encoded.
        Uri.Builder uriBuilder = new Uri.Builder().encodedPath(pathBuilder.toString());

        if (params == null) {
            return uriBuilder.toString();
        }

        // HashMap iteration order is unspecified, so parameter order in the result can vary
        // between runs.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }

            uriBuilder.appendQueryParameter(key, value);
        }

        return uriBuilder.toString();
    }
}
