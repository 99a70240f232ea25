/*
 * Observer bound to one SaveModel. When account info is added, it resets the model's root path
 * from the account id SignInManager reports for the application context.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model;

import app.web.SignInManager;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.internal.observer.AccountDataObserver;

public final class SaveModel$registerAccountObserver$1 extends AccountDataObserver {
    final SaveModel saveModel;

    public SaveModel$registerAccountObserver$1(SaveModel saveModel) {
        super();
        this.saveModel = saveModel;
    }

    @Override
    public void notifyAccountInfoAdded() {
        SaveModel model = saveModel;
        PenUpApp penUpApp = PenUpApp.instance;
        model.setRootPath(SignInManager.getInstance(CommonUtils.getInstance().getApplicationContext()).getAccountId());
    }
}
