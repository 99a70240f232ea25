/*
 * Builds image URLs by formatting a base URL with fixed suffixes or extensions, plus a Facebook
 * profile picture URL from an id. Every method is static and the constructor is private.
 */
package com.sec.penup.controller.request.content;

import android.text.TextUtils;

public final class ImageUrl {
    private static final String SMALL_BASE = "%s_small";
    private static final String LARGE_BASE = "%s_large";
    /**
     * The thumbnail variant uses the "_medium" suffix, unlike the small and large variants.
     */
    private static final String THUMB_BASE = "%s_medium";
    private static final String OFF_BASE = "%s_off";
    /**
     * Joins its two arguments with nothing between them, so getUrl("img/a1", ".png") gives
     * "img/a1.png"; any separator must already be in one of the arguments.
     */
    private static final String BASE = "%1$s%2$s";
    private static final String FACEBOOK_BASE = "https://graph.facebook.com/%s/picture?width=500&height=500";

    public static String getUrl(String baseUrl, String ext) {
        return String.format(BASE, baseUrl, ext);
    }

    public static String getThumbnailUrl(String baseUrl) {
        return String.format(THUMB_BASE, baseUrl);
    }

    public static String getLargeThumbnailUrl(String baseUrl) {
        return String.format(LARGE_BASE, baseUrl);
    }

    public static String getSmallThumbnailUrl(String baseUrl) {
        return String.format(SMALL_BASE, baseUrl);
    }

    public static String getOffThumbnailUrl(String baseUrl) {
        return String.format(OFF_BASE, baseUrl);
    }

    public static String getFacebookProfileUrl(String facebookId) {
        // A null or empty id gives null instead of a URL with a blank id.
        return TextUtils.isEmpty(facebookId) ? null : String.format(FACEBOOK_BASE, facebookId);
    }

    private ImageUrl() {
    }
}
