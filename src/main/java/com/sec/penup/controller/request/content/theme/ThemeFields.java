/*
 * Holds the themeStatus key, its APPROVED and REJECTED values, and the isRegistered key as string
 * constants.
 */
package com.sec.penup.controller.request.content.theme;

public class ThemeFields {
    public static final String THEMESTATUS = "themeStatus";

        // themeStatus
    public static final String APPROVED = "APPROVED";
    public static final String REJECTED = "REJECTED";
    public static final String IS_REGISTERED = "isRegistered";

    private ThemeFields() {
    }
}
