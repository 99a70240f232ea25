/*
 * Sends the account-info-added event to registered observers on the main thread.
 * notifyAccountInfoAdded posts message 0 to a main-looper handler that holds the observable only
 * weakly. The handler walks a copy of the observer list and calls notifyAccountInfoAdded on each
 * AccountDataObserver whose needNotify(null) agrees. Refreshing by id only logs here.
 */
package com.sec.penup.internal.observer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.account.AccountDataObserver;
import com.sec.penup.model.BaseItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class AccountObservable extends DataObservable<BaseItem> {
    public static final String TAG = "com.sec.penup.internal.observer.a";
    /**
     * Bound to the main looper, so observer callbacks run on the main thread whatever thread posts
     * the message.
     */
    public AccountHandler handler = new AccountHandler(Looper.getMainLooper(), this);

    @Override
    public void refreshItem(String id) {
        refreshItem(id, null);
    }

    @Override
    public void refreshItem(String id, OnRefreshListener refreshCallback) {
        // Only logs: no request is made and the listener is never invoked.
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "refreshItem called > id : " + id);

    }

    public void notifyAccountInfoAdded() {
        Message message = handler.obtainMessage(0);
        handler.sendMessage(message);
    }

    public static class AccountHandler extends Handler {
        /**
         * Weak so that queued messages do not keep the observable reachable; once it is collected,
         * handleMessage returns without notifying anyone.
         */
        public final WeakReference observerRef;

        public AccountHandler(Looper looper, AccountObservable observer) {
            super(looper);
            observerRef = new WeakReference(observer);
        }

        @SuppressWarnings({"unchecked", "SuspiciousMethodCalls"})
        @Override
        public void handleMessage(Message msg) {
            AccountObservable observer = (AccountObservable) observerRef.get();
            if (observer == null)
                return;

            ArrayList<DataObserver> observers = (ArrayList) observer.getObservers();
            if (observers == null)
                return;

            // Shallow copy, so an observer that registers or unregisters during its callback does
            // not change the list being iterated.
            ArrayList<DataObserver> cloned = (ArrayList<DataObserver>) observers.clone();
            Iterator<DataObserver> iterator = cloned.iterator();

            switch (msg.what) {
                case 0:
                    while (iterator.hasNext()) {
                        DataObserver dataObserver = iterator.next();
                        // needNotify gets null because this event carries no item id.
                        if (dataObserver instanceof AccountDataObserver
                                && dataObserver.needNotify(null)) {
                            ((AccountDataObserver) dataObserver).notifyAccountInfoAdded();
                        }
                    }
                    break;
            }
        }
    }
}
