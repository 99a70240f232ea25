/*
 * Closes account setup. When run, it moves local drafts to the signed-in account if the owning
 * fragment has one, then hides the progress dialog and finishes the activity given at
 * construction. It is a Runnable, so it can be posted to run later.
 */
package com.sec.penup.ui.setup;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import account2.SsoAccountManager;

import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.ui.common.BaseActivity;

public final class ExitRunnable implements Runnable {
    public final Activity activity;
    public final AccountSetupFragment owner;
    public final int mode;

    public ExitRunnable(AccountSetupFragment accountSetupFragment, FragmentActivity fragmentActivity, int i) {
        this.mode = i;
        this.owner = accountSetupFragment;
        this.activity = fragmentActivity;
    }

    @Override
    public final void run() {
        // mode picks the switch branch; the code for case 0 and the default code carry out the
        // same steps.
        switch (this.mode) {
            case 0:
                AccountSetupFragment accountSetupFragment = this.owner;
                // Drafts are moved only when the manager and its account are both non-null;
                // otherwise this step is skipped and the activity is still closed.
                SsoAccountManager ssoAccountManager = accountSetupFragment.accountInfo;
                if (ssoAccountManager != null && ssoAccountManager.account != null) {
                    DraftManager.moveDraftsToArtist(accountSetupFragment.getContext(), accountSetupFragment.accountInfo.account.getId());
                }
                Activity activity = this.activity;
                // The activity is cast to BaseActivity, so it must be one or a ClassCastException
                // is thrown; a null activity skips both the dialog and finish.
                if (activity != null) {
                    ((BaseActivity) activity).showProgressDialog(false);
                    activity.finish();
                    return;
                }
                return;
            default:
                AccountSetupFragment accountSetupFragment2 = this.owner;
                SsoAccountManager ssoAccountManager2 = accountSetupFragment2.accountInfo;
                // Same guard as case 0: no account means no draft move, but closing still goes
                // ahead.
                if (ssoAccountManager2 != null && ssoAccountManager2.account != null) {
                    DraftManager.moveDraftsToArtist(accountSetupFragment2.getContext(), accountSetupFragment2.accountInfo.account.getId());
                }
                Activity activity2 = this.activity;
                if (activity2 != null) {
                    ((BaseActivity) activity2).showProgressDialog(false);
                    activity2.finish();
                    return;
                }
                return;
        }
    }
}
