/*
 * Debug log categories, each pairing a feature group with a token inside it; getKey joins the two
 * into a dotted key, and getEntries returns every constant in declaration order.
 */
package androidx.core.oneui.common.internal.debug;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SeslLogCategory {
    FLOATING_SLOT("floating", "slot"),
    FLOATING_VISIBILITY("floating", "visibility"),
    FLOATING_LAYOUT("floating", "layout"),
    FLOATING_INSET("floating", "inset"),
    FLOATING_BLUR("floating", "blur"),
    FLOATING_API("floating", "api"),
    APPBAR_STATE("appbar", "state"),
    APPBAR_OFFSET("appbar", "offset"),
    APPBAR_HEIGHT("appbar", "height"),
    APPBAR_API("appbar", "api");

    /**
     * Built from values() once at class load, so every getEntries call returns this same list.
     */
    private static final EnumEntries<SeslLogCategory> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String feature;
    private final String token;

    SeslLogCategory(String feature, String token) {
        this.feature = feature;
        this.token = token;
    }

    public static EnumEntries<SeslLogCategory> getEntries() {
        return $ENTRIES;
    }

    public final String getFeature() {
        return this.feature;
    }

    public final String getToken() {
        return this.token;
    }

    /**
     * For example FLOATING_SLOT gives "floating.slot"; keys stay distinct only while no two
     * constants share both feature and token.
     */
    public final String getKey() {
        return this.feature + '.' + this.token;
    }
}
