/*
 * Abstract observer of account data items: needNotify accepts every action, and getObserverInfo
 * pairs a fixed label with the runtime class name.
 */
package com.sec.penup.internal.observer;

import com.sec.penup.model.BaseItem;

public abstract class AccountDataObserver extends DataObserver<BaseItem> {
    public abstract void notifyAccountInfoAdded();

    @Override
    public boolean needNotify(String action) {
        return true;
    }

    @Override
    public String getObserverInfo() {
        return "AccountDataObserver > " + this.getClass().getName();
    }
}
