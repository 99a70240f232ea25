/*
 * Copies the signed-in SSO user id into the save model each time account info is added,
 * overwriting any earlier accountName.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model;

import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.internal.observer.AccountDataObserver;

import account2.SsoAccountManager;

class SaveModelAccountObserver extends AccountDataObserver {
    final SaveModel saveModel;


    public SaveModelAccountObserver(SaveModel saveModel) {
        this.saveModel = saveModel;
    }

    @Override
    public void notifyAccountInfoAdded() {
        saveModel.accountName = SsoAccountManager.getInstance(PenUpApp.instance.getApplicationContext()).getUserId();
    }
}
