/*
 * Button handler for the rating popup, where each type is a different choice: 0 opens the store
 * page, 1 means not now, and any other value means no thanks. Choice 0 and the default both set
 * key_app_rating_request_completed to true, while choice 1 leaves that preference alone. Every
 * choice sends an analytics event under the RatingPopup category.
 */
package com.sec.penup.ui.common.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.PreferenceRegistry;

public final class RatingPopupClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final RatePenUpDialog fragment;

    public RatingPopupClickListener(RatePenUpDialog ratePenUpDialog, int type) {
        this.type = type;
        this.fragment = ratePenUpDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int type = this.type;
        RatePenUpDialog ratePenUpDialog = this.fragment;
        switch (type) {
            default: {
                PreferenceRegistry.getDefaultPreferences().putBoolean("key_app_rating_request_completed", true);
                ratePenUpDialog.dismissDialog();
                AnalyticsTracker.sendEvent("RatingPopup", "CLICK_RATING_POPUP_NO_THANKS", null);
                return;
            }
            case 1: {
                // Not now only dismisses the popup and keeps the request open, because the
                // completed flag is not written.
                ratePenUpDialog.dismissDialog();
                AnalyticsTracker.sendEvent("RatingPopup", "CLICK_RATING_POPUP_NOT_NOW", null);
                return;
            }
            // This branch does not call dismissDialog.
            case 0: {
                FragmentActivity activity = ratePenUpDialog.getActivity();
                // Without an activity the store is not opened, but the request is still marked
                // completed below.
                if (activity != null) {
                    CommonUtils.openPlayStore(activity);
                }
                PreferenceRegistry.getDefaultPreferences().putBoolean("key_app_rating_request_completed", true);
                AnalyticsTracker.sendEvent("RatingPopup", "CLICK_RATING_POPUP_RATING", null);
                return;
            }
        }
    }
}
