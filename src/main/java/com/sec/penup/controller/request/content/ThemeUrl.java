/*
 * Builds request URLs for two theme-store endpoints and picks the production or staging host from
 * the configured server type. Each constant holds only a path. appendParameters creates a new
 * ThemeUrl from a constant's path and parameters plus the extra ones. toString(boolean) joins the
 * host, the path and, when asked, the parameters that have a non-empty key and value. The
 * Parcelable creator rebuilds instances through the parcel constructor inherited from Url.
 */
package com.sec.penup.controller.request.content;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sec.penup.common.tools.AppSettingUtils;
import com.sec.penup.common.tools.Utility;

import java.util.HashMap;

public class ThemeUrl extends Url {
    private static String PROTOCOL = "https://";
    private static String BASE_URL = PROTOCOL + "seller.appstore.example/app";
    private static String STG_URL = PROTOCOL + "stg-api.appstore.example/app";

    // Parameters for creating theme
    public static final String THEME_SCREENSHOT = "screenshot";
    public static final String THEME_CONTENT = "content";
    public static final String THEME_APK = "apk";
    public static final String THEME_MD5 = "md5";
    public static final String THEME_USER_ID = "userId";

    // Request target.
    public static final ThemeUrl SELLER_REGISTRATION_STATUS = new ThemeUrl("/checkSellerRegistrationStatus.as");
    public static final ThemeUrl CREATE_THEME_CONTENT = new ThemeUrl("/createContent.as");

    /**
     * The creator is declared with the raw Creator type, so the overridden callbacks return Object
     * and pass the work to the typed helper methods above.
     */
    public static Parcelable.Creator<ThemeUrl> CREATOR = new Parcelable.Creator() {
        public ThemeUrl parseFromParcel(Parcel parcel) {
            return new ThemeUrl(parcel);
        }
        public ThemeUrl[] createArray(int i) {
            return new ThemeUrl[i];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return parseFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return createArray(i);
        }
    };

    public ThemeUrl(Parcel parcel) {
        super(parcel);
    }

    protected ThemeUrl(String path) {
        super(path);
    }

    public static ThemeUrl appendParameters(ThemeUrl u, Parameter... params) {
        // The copy is built from the path and gets its own HashMap filled from the source's
        // parameters, so the two instances do not share a map.
        ThemeUrl url = new ThemeUrl(u.getPath());

        if (u.mParameters != null) {
            url.mParameters = new HashMap<>();
            url.mParameters.putAll(u.mParameters);
        }

        url.appendParameters(params);

        return url;
    }

    @Override
    public String toString(boolean needParameters) {
        StringBuilder builder = new StringBuilder(BASE_URL).append(mPath);

        // Any server type other than PRD switches the host to staging.
        if (AppSettingUtils.getServerType() != AppSettingUtils.ServerType.PRD) {
            builder = new StringBuilder(STG_URL).append(mPath);
        }

        // encodedPath takes the host and path string as is. appendQueryParameter encodes each key
        // and value it adds.
        Uri.Builder uriBuilder = new Uri.Builder().encodedPath(builder.toString());
        String parameter;

        if (needParameters && mParameters != null) {
            for (String key : mParameters.keySet()) {
                parameter = mParameters.get(key);
                // Pairs with an empty key or value are dropped. Parameter order follows HashMap
                // iteration, so it is not fixed.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(parameter)) {
                    uriBuilder.appendQueryParameter(key, parameter);
                }
            }
        }
        // The parameters are appended only when needParameters is true.
        return uriBuilder.toString();
    }
}
