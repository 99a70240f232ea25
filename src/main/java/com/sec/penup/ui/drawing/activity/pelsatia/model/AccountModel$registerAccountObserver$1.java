/*
 * Account observer tied to one AccountModel. When account info is added, it replaces the model's
 * accountId with the id SignInManager reports for the application context.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model;

import app.web.SignInManager;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.internal.observer.AccountDataObserver;

public final class AccountModel$registerAccountObserver$1 extends AccountDataObserver {
    final AccountModel accountModel;

    public AccountModel$registerAccountObserver$1(AccountModel accountModel) {
        super();
        this.accountModel = accountModel;
    }

    @Override
    public void notifyAccountInfoAdded() {
        AccountModel model = accountModel;
        PenUpApp penUpApp = PenUpApp.instance;
        model.accountId = SignInManager.getInstance(CommonUtils.getInstance().getApplicationContext()).getAccountId();
    }
}
