package com.sec.penup.ui.home;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import app.analytics.AnalyticsTracker;

import com.samsung.android.sdk.pen.setting.quicktool.IndexedOnClickListener;
import com.sec.penup.model.BannerItem;
import com.sec.penup.ui.artwork.social.ArtworkSocialHandler;

public final class BannerViewModel extends ViewModel {
    public Fragment fragment;
    public BannerItem banner;
    public String appLink;
    public String firstKey;
    public String secondKey;
    public androidx.work.impl.model.MultiStateHolder keyHolder;
    public ArtworkSocialHandler collectionHolder;

    /**
     * Opens the screen that the banner's first key names, for the item its second key names (the
     * banner tap's route, IndexedOnClickListener kind 26, also a push notice popup's); does nothing without a shown
     * fragment.
     */
    public void launchApp() {
        if (fragment != null && fragment.getView() != null) {
            new IndexedOnClickListener(this, 26).onClick(fragment.getView());
        }
    }

    public void logEvent() {
        AnalyticsTracker.INSTANCE.sendEvent("Banner", String.valueOf(firstKey), secondKey);
    }

    /**
     * A null or empty id yields null. Any other id is passed on together with ":".
     */
    public static String parseSuffix(String id) {
        if (id != null && id.length() != 0) {
            return kotlin.collections.CollectionsKt.getOrNull(kotlin.text.StringsKt.split(id, new String[]{":"}, false, 0), 1);
        }
        return null;
    }
}
