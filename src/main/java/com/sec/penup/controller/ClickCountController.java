package com.sec.penup.controller;

import android.content.Context;

import account2.SsoAccountManager;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.model.HomeItem;
import com.sec.penup.model.content.click.Click;

public final class ClickCountController extends RequestController {
    public final Url clickUrl;

    public ClickCountController(Context context, String str, String str2, String str3, String str4) {
        // No id is needed, since the url carries str and str2. The executor is built with false.
        super(context, null, false);
        clickUrl = Url.appendParameters(Url.withAppendedIds(Click.UPDATE_CLICK_COUNT_URL, str, str2),
                new Url.Parameter("referrer", str3),
                new Url.Parameter("keyword", str4));
    }

    public final void request() {
        // Child accounts send nothing. The application context is used, so this check works even
        // after the controller's context is gone.
        if (!SsoAccountManager.getInstance(PenUpApp.instance.getApplicationContext()).isChildAccount()) {
            startRequest(0, clickUrl);
        }
    }

    /**
     * Referrer codes for click counting; toString yields the short code, e.g. DISCOVER gives "YMAL".
     */
    public enum Referrer {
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
        SEARCH_TAG_NEWEST("STGN"),
        // The favorite-fanbook push; code in the style of the others (the server's code is not in the tree).
        PUSH_LIKE_FANBOOK("PLFB"),
        // A downloaded admin brush; code in the style of the others (the server's code is not in the tree).
        BRUSH("BRS");

        private final String mReferrer;

        Referrer(String referrer) {
            this.mReferrer = referrer;
        }

        /**
         * Returns the code, so name() is needed to get the constant name.
         */
        @Override
        public String toString() {
            return mReferrer;
        }
    }

    /**
     * Click targets whose string form is the matching HomeElementType code, e.g. ARTWORK prints as
     * AW's toString.
     */
    public enum ClickItemType {
        ARTWORK(HomeItem.HomeElementType.AW.toString()),
        ARTIST(HomeItem.HomeElementType.AT.toString()),
        HALL_OF_FAME(HomeItem.HomeElementType.HOF.toString()),
        COLORING(HomeItem.HomeElementType.CLR.toString()),
        BELTEVAN(HomeItem.HomeElementType.LVD.toString()),
        BANNER(HomeItem.HomeElementType.BAN.toString()),
        // A tapped push notification (no HomeElementType stands for it).
        PUSH("PSH"),
        // A downloaded admin brush (no HomeElementType stands for it).
        BRUSH("BRS");

        private final String mClickItemType;

        ClickItemType(String clickItemType) {
            mClickItemType = clickItemType;
        }

        /**
         * Returns the code, not the constant name, so valueOf cannot parse it back.
         */
        @Override
        public String toString() {
            return mClickItemType;
        }
    }
}
