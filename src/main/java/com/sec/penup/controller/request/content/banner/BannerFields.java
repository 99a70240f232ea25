/*
 * Holds banner field keys as public string constants, read statically; the private constructor
 * keeps the class from being instantiated.
 */
package com.sec.penup.controller.request.content.banner;

public class BannerFields {

    public static final String ARRAY_LINK_PAGE = "linkPage";
    public static final String APP_LINK = "appLink";
    /**
     * ID's value is curationId, not a banner-specific key name.
     */
    public static final String ID = "curationId";
    public static final String BACKGROUND_URL = "backgroundUrl";
    public static final String KEY_VALUE_1 = "keyValue1";
    public static final String KEY_VALUE_2 = "keyValue2";

    private BannerFields() {
    }
}
