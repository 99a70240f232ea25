/*
 * An account observer over BaseItem whose subclasses must implement notifyAccountInfoAdded. It
 * accepts any id and describes itself for diagnostics.
 */
package com.sec.penup.internal.observer.account;

import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.model.BaseItem;

public abstract class AccountDataObserver extends DataObserver<BaseItem> {
    @Override
    public boolean needNotify(String id) {
        return true;
    }

    @Override
    public String getObserverInfo() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("AccountDataObserver");
        if (!getIds().isEmpty()) {
            stringBuffer.append(" > Ids : ");
            for(String id : getIds()) {
                stringBuffer.append(id);
                stringBuffer.append(", ");
            }
        }
        stringBuffer.append(" > ").append(this.getClass().getName());
        return stringBuffer.toString();
    }

    public abstract void notifyAccountInfoAdded();
}
