/*
 * Filter choices for an activity list, each pairing a numeric index with a type string; ALL has a
 * null type.
 */
package com.sec.penup.common;

public enum Enums$ActivityFilter {
    ALL(0, null),
    COMMENTS(1, "comments"),
    FAVORITE(2, "favorite"),
    REPOSTS(3, "reposts"),
    REMIXED(4, "remixed"),
    FRIENDS(5, "friends");

    public final int index;
    public final String type;

    Enums$ActivityFilter(int index, String type) {
        this.index = index;
        this.type = type;
    }

    /**
     * Searches the constants one by one for a matching index and returns null for any index none
     * of them holds, such as 6.
     */
    public static Enums$ActivityFilter get(int index) {
        for (Enums$ActivityFilter item : Enums$ActivityFilter.values()) {
            if (item.index == index) {
                return item;
            }
        }

        return null;
    }
}
