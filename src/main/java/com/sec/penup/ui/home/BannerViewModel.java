package com.sec.penup.ui.home;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.ViewModel;

import app.analytics.AnalyticsTracker;

import com.sec.penup.model.BannerItem;

public final class BannerViewModel extends ViewModel {
    public BannerItemFragment fragment;
    public BannerItem banner;
    public String appLink;
    public String firstKey;
    public String secondKey;
    public androidx.work.impl.model.e keyHolder;

    /**
     * Opens the banner's app link; does nothing without a link or a shown fragment.
     */
    public void launchApp() {
        if (fragment != null && appLink != null && !appLink.isEmpty()) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLink)));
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
