/*
 * Builds the request addresses for two theme endpoints by joining a host prefix, a fixed path and
 * query parameters. Each instance holds a path and an optional parameter map from Url.
 * appendParameters derives a new instance from a base one, so the shared static constants are
 * never changed. toString(boolean) uses the production host only when the server type is PRD and
 * the staging host otherwise, then appends the parameters. CREATOR rebuilds instances from a
 * Parcel through the Url parcel constructor.
 */
package com.sec.penup.model.content;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sec.penup.common.tools.AppSettingUtils;

import java.util.HashMap;

public class ThemeUrl extends Url {
    private static String PROTOCOL = "https://";
    private static String BASE_URL = PROTOCOL + "seller.appstore.example/penup";
    private static String STG_URL = PROTOCOL + "stg-api.gw.appstore.example/penup";

    public static final ThemeUrl SELLER_REGISTRATION_STATUS = new ThemeUrl("/checkSellerRegistrationStatus.as");
    public static final ThemeUrl CREATE_THEME_CONTENT = new ThemeUrl("/createContent.as");

    public static final String THEME_USER_ID = "userId";
    public static final String THEME_MD5 = "md5";
    public static final String THEME_SCREENSHOT = "screenshot";
    public static final String THEME_APK = "apk";
    public static final String THEME_CONTENT = "content";

    public static Parcelable.Creator<ThemeUrl> CREATOR = new Parcelable.Creator<ThemeUrl>() {
        @Override
        public ThemeUrl createFromParcel(Parcel source) {
            return new ThemeUrl(source);
        }

        @Override
        public ThemeUrl[] newArray(int size) {
            return new ThemeUrl[size];
        }
    };

    public ThemeUrl(Parcel source) {
        super(source);
    }

    protected ThemeUrl(String path) {
        super(path);
    }

    /**
     * Returns a copy rather than changing base, because base is usually one of the shared static
     * constants. The parameter map is copied into a fresh HashMap before the new parameters are
     * added, so entries added here never reach base's map. A base with no map passes no map to the
     * copy.
     */
    public static ThemeUrl appendParameters(ThemeUrl base, Url.Parameter... parameters) {
        ThemeUrl newUrl = new ThemeUrl(base.getPath());
        if (base.mParameters != null) {
            newUrl.mParameters = new HashMap<>();
            newUrl.mParameters.putAll(base.mParameters);
        }

        newUrl.appendParameters(parameters);
        return newUrl;
    }

    @Override
    public String toString(boolean isSignCheckUrl) {
        StringBuilder urlBuilder = new StringBuilder(BASE_URL);
        urlBuilder.append(mPath);

        // The production address built just above is thrown away and rebuilt on the staging host
        // whenever the server type is anything other than PRD.
        if (AppSettingUtils.getServerType() != AppSettingUtils.ServerType.PRD) {
            urlBuilder = new StringBuilder(STG_URL);
            urlBuilder.append(mPath);
        }

        Uri.Builder builder = new Uri.Builder().encodedPath(urlBuilder.toString());

        if (mParameters == null) {
            return builder.toString();
        }

        for (String key : mParameters.keySet()) {
            String value = mParameters.get(key);

            // Pairs with a null or empty key or value are dropped rather than sent blank.
            // Parameter order follows the HashMap key set, so it is not fixed.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }

            builder.appendQueryParameter(key, value);
        }

        return builder.toString();
    }
}
