package com.sec.penup.internal.observer.suspend;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.DataObservable;
import com.sec.penup.model.ArtistItem;

/**
 * Holds the SignInSuspendObservers that DataObserverAdapter registers for the account suspension.
 */
public class SuspendObservable extends DataObservable<ArtistItem> {
    private static final String TAG = SuspendObservable.class.getName();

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
