/*
 * Runnable that opens a policy page from a fragment's activity, with kind choosing the page. Kinds
 * 0 and 1 open the privacy policy, and any other kind sends the terms URL stored in agreement
 * preferences to a VIEW intent.
 */
package com.sec.penup.ui.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import app.util3.PreferenceStores;

public final class FragmentRunnable implements Runnable {
    public final int kind;
    public final Fragment fragment;

    public FragmentRunnable(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                org.bouncycastle.i18n.SharedHelpers.openPrivacyPolicyUrl(this.fragment.getActivity());
                return;
            case 1:
                org.bouncycastle.i18n.SharedHelpers.openPrivacyPolicyUrl(this.fragment.getActivity());
                return;
            default:
                // getActivity returns null when the fragment is not attached, and the terms branch
                // then does nothing.
                Activity activity = this.fragment.getActivity();
                if (activity != null) {
                    String url = PreferenceStores.agreementPrefs.getString(org.bouncycastle.i18n.SharedHelpers.getTermsKey(), "");
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    try {
                        activity.startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException unused) {
                        activity.startActivity(Intent.createChooser(intent, url));
                        return;
                    }
                }
                return;
        }
    }
}
