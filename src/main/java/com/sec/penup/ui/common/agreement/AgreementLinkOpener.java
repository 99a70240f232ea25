/*
 * Opens an agreement link for a fragment, with the behaviour fixed by an int type set at
 * construction. Type 0 hands the fragment's activity to AgreementManager.openAgreementLink. Any
 * other type reads a URL from the agreement preferences, keyed by the agreement handler's title,
 * and starts a VIEW intent for it. If no app takes that intent, it logs the failure and shows a
 * chooser instead.
 */
package com.sec.penup.ui.common.agreement;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PreferenceRegistry;

public final class AgreementLinkOpener implements Runnable {
    public final int type;
    public final Fragment fragment;

    public AgreementLinkOpener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int type = this.type;
        Fragment fragment = this.fragment;
        switch (type) {
            case 0:
                // getActivity may return null for a detached fragment, and that value is passed on
                // as it is.
                AgreementManager.openAgreementLink(fragment.getActivity());
                return;
            default: {
                Activity activity = fragment.getActivity();
                // When the fragment has no activity, nothing is opened.
                if (activity != null) {
                    // The preference key is the title of the current agreement handler, so the URL
                    // follows whichever handler AgreementManager returns.
                    String url = PreferenceRegistry.getAgreementPreferences()
                            .getStringWithDefault(AgreementManager.getAgreementHandler().getTitle(), "");
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException activityNotFoundException) {
                        // The log entry carries the URL and the exception before the fallback
                        // below runs.
                        PLog.logErrorWithThrowable("AgreementUtil", PLog.LogCategory.COMMON,
                                "Default link open failure: ".concat(url), activityNotFoundException);
                        // No default handler for the link, let the user pick an app
                        activity.startActivity(Intent.createChooser(intent, url));
                    }
                }
                return;
            }
        }
    }
}
