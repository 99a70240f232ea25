/*
 * Holds version field keys as string constants; HALL_OF_FAME maps to the short key hof, and the
 * private constructor prevents instances.
 */
package com.sec.penup.controller.request.content.version;

public final class VersionFields {
    public static final String CURRENT = "current";
    public static final String MINIMUM = "minimum";
    public static final String VERSION = "version";
    public static final String HIGHLIGHT = "highlight";
    public static final String HALL_OF_FAME = "hof";
    public static final String CHALLENGE = "challenge";

    private VersionFields() {
    }
}
