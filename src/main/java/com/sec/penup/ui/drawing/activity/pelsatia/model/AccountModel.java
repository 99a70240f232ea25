/*
 * Holds an account id and its observer, plus a static check that queries SignInManager through the
 * application context.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model;

import app.web.SignInManager;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.PenUpApp;

public final class AccountModel {
    public String accountId;
    public AccountModelAccountObserver accountObserver;

    public static boolean isLoggedIn() {
        PenUpApp penUpApp = PenUpApp.instance;
        SignInManager instance = SignInManager.getInstance(CommonUtils.getInstance().getApplicationContext());
        // The result is SignInManager's isGuest value, returned unchanged.
        return instance.isGuest();
    }
}
