/*
 * Runs one of two sign-in steps on a SignInActivity, chosen by actionType. 0 cancels the current
 * sign-in and starts it again with a Google account. Any other value shows progress, moves drafts
 * to the signed-in artist's id when there is one, hides progress and finishes the activity.
 */
package com.sec.penup.ui.setup;

import app.web.SignInManager;

import com.sec.penup.account.AccountType;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.model.BaseItem;

public final class SignInRunnable implements Runnable {
    public final int actionType;
    public final SignInActivity activity;

    public SignInRunnable(SignInActivity signInActivity, int actionType) {
        this.actionType = actionType;
        activity = signInActivity;
    }

    @Override
    public void run() {
        SignInActivity activity = this.activity;
        switch (actionType) {
            case 0:
                SignInManager.getInstance(activity).cancelSignIn();
                activity.signInWithAccount(AccountType.GOOGLE);
                return;
            default:
                activity.showProgressDialog(true);
                BaseItem artist = SignInManager.getInstance(activity).getAccount();
                // With no signed-in account the drafts stay where they are, but progress is still
                // hidden and the activity still finishes.
                if (artist != null) {
                    DraftManager.moveDraftsToArtist(activity, artist.getId());
                }
                activity.showProgressDialog(false);
                activity.finish();
        }
    }
}
