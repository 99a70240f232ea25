/*
 * Referrer kinds, each holding a short code string that toString returns instead of the constant
 * name. valueOf still expects the constant name, so turning a code back into a constant needs a
 * lookup that this enum does not provide.
 */
package com.sec.penup.controller;

public enum ClickCountController$Referrer {
    DAILY_POPULAR_ARTWORK("DPAW"),
    WEEKLY_POPULAR_ARTWORK("WPAW"),
    POPULAR_REMIX("RMXP"),
    STAFF_PICK("STFP"),
    DISCOVER("YMAL"),
    DAILY_POPULAR_ARTIST("DPAT"),
    MY_FEED("MYF"),
    CHALLENGE("CHG"),
    HALL_OF_FAME("HOF"),
    CATEGORY_SEARCH_POPULAR("CSP"),
    CATEGORY_SEARCH_NEWEST("CSN"),
    SEARCH_ARTWORK_POPULAR("SAWP"),
    SEARCH_ARTWORK_NEWEST("SAWN"),
    SEARCH_COLORING_POPULAR("SCPP"),
    SEARCH_COLORING_NEWEST("SCPN"),
    SEARCH_LIVE_DRAWING_POPULAR("SLPP"),
    SEARCH_LIVE_DRAWING_NEWEST("SLPN"),
    SEARCH_TAG_POPULAR("STGP"),
    SEARCH_TAG_NEWEST("STGN");

    private final String mReferrer;

    ClickCountController$Referrer(String referrer) {
        this.mReferrer = referrer;
    }

    @Override
    public String toString() {
        return mReferrer;
    }
}
