/*
 * Runs after the splash flow reports a Boolean. When it is true and the account helper has account
 * info, the drafts for that account id are moved to the guest owner and the account is signed out.
 * SplashResultHandler passes values into invoke.
 */
package com.sec.penup.ui;

import app.web.SignInManager;

import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.controller.request.db.DraftManager;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class SplashResultCallback implements Function1 {
    public final SplashActivity splashActivity;

    public SplashResultCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean bool = (Boolean) obj;
        String str = SplashActivity.TAG3;
        // The cast to Boolean throws if obj is not a Boolean, and unboxing throws if it is null.
        if (bool.booleanValue() && ((SignInManager) this.splashActivity.getAccountHelper()).hasAccountInfo()) {
            PenUpApp penUpApp = PenUpApp.instance;
            // Drafts are moved before signOut, while getAccountId still returns the signed-in
            // account.
            DraftManager.moveDraftsToArtist(CommonUtils.getInstance().getApplicationContext(),
                    ((SignInManager) this.splashActivity.getAccountHelper()).getAccountId(), "guest");
            ((SignInManager) this.splashActivity.getAccountHelper()).signOut();
        }
        // A Kotlin Function1 must return a value, so Unit stands for no result.
        return Unit.INSTANCE;
    }
}
