package com.sec.penup.internal.observer.beltevan;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.DataObservable;
import com.sec.penup.model.BelteVanPageItem;

/**
 * Holds the BelteVanPageDataObservers that DataObserverAdapter registers.
 */
public class BelteVanObservable extends DataObservable<BelteVanPageItem> {
    private static final String TAG = BelteVanObservable.class.getName();

    @Override
    public void refreshItem(String id) {
        refreshItem(id, null);
    }

    /**
     * Nothing is requested from the server for this observable; the call is only logged.
     */
    @Override
    public void refreshItem(String id, OnRefreshListener listener) {
        PLog.log(TAG, PLog.LogCategory.OBSERVER, "refreshItem called > id : " + id);
    }
}
