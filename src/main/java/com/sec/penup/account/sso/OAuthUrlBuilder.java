/*
 * Builds an OAuth URL from a base host, a path and optional query parameters. The base is chosen
 * once, when the class loads, from the configured server type, and every instance shares it. The
 * path is the authorize endpoint unless the constructor is given another. toString joins the base
 * and path, then appends each non-empty parameter as an encoded query pair.
 */
package com.sec.penup.account.sso;

import android.net.Uri;
import android.text.TextUtils;

import com.sec.penup.common.tools.AppSettingUtils;
import com.sec.penup.common.tools.AppSettingUtils.ServerType;

import org.bouncycastle.i18n.SharedHelpers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class OAuthUrlBuilder {
    public HashMap params;
    public static String baseUrl = "https://apis.app.example";

    public String path = "/oauth/authorize";

    public OAuthUrlBuilder() {
    }

    public OAuthUrlBuilder(String path) {
        this.path = path;
    }

    public final OAuthUrlBuilder addParameter(String name, String value) {
        addParam(name, value);
        return this;
    }

    public final void addParam(String name, String value) {
        // The map is created only when needed, so a builder with no parameters keeps params null
        // and toString skips the query.
        if (this.params == null) {
            this.params = new HashMap();
        }

        // A repeated name overwrites the earlier value, so only one value per name reaches the
        // URL.
        this.params.put(name, value);
    }

    @Override
    public final String toString() {
        StringBuilder url = new StringBuilder(baseUrl);
        url.append(path);
        // Base and path go in as an already-encoded path with no scheme set, so they appear as
        // given, followed by the query.
        Uri.Builder localBuilder = new Uri.Builder().encodedPath(url.toString());
        if (this.params == null) {
            return localBuilder.toString();
        }

        // HashMap order is unspecified, so parameter order in the URL can vary; empty keys or
        // values are dropped. Example: {scope:"", client_id:"x"} yields base+path?client_id=x.
        Iterator localIterator = this.params.entrySet().iterator();
        while (localIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) localIterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                localBuilder.appendQueryParameter(key, value);
            }
        }

        return localBuilder.toString();
    }

    static {
        // Runs once per class load; the default case keeps the field's initial value.
        ServerType serverType = AppSettingUtils.getServerType();
        switch (serverType) {
            case DEV:
                baseUrl = "https://dev-apis.app.example";
                break;
            case STG:
                baseUrl = "https://stg-apis.app.example";
                break;
            case PRD:
                baseUrl = "https://apis.app.example";
                break;
            default:
                break;
        }
    }
}
