/*
 * Delivers contest change events to registered observers on the main thread. Each notify method
 * puts an event code, plus a payload where one is needed, into a Message for ContestStateHandler.
 * The handler walks a copy of the observer list and calls the matching ContestDataObserver
 * callback. Refresh events are filtered by list id, update and edit events by needNotify on the
 * contest id, and the other events reach every observer. After each message the setting observable
 * is told recent data changed. refreshItem starts a ContestController for one contest when a
 * refresh is due.
 */
package com.sec.penup.internal.observer.contest;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sec.penup.PenUpApp;
import com.sec.penup.account.Account;
import com.sec.penup.account.SsoManager;
import com.sec.penup.controller.ContestController;
import com.sec.penup.internal.observer.DataObservable;
import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ContestItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class ContestObservable extends DataObservable<ContestItem> {

    private static final String TAG = "ContestObservable";
    /**
     * These are Message.what codes. Each must be distinct and match a case in handleMessage, or
     * its message is dropped silently.
     */
    protected static final int EVENT_CONTEST_REFRESHED = 0;
    protected static final int EVENT_CONTEST_CREATED = 1;
    protected static final int EVENT_CONTEST_UPDATED = 2;
    protected static final int EVENT_CONTEST_EDITED = 3;
    protected static final int EVENT_CONTEST_DELETED = 4;
    protected static final int EVENT_CONTEST_UPLOADING = 5;

    /**
     * Bound to the main looper, so observer callbacks run on the UI thread whichever thread calls
     * a notify method.
     */
    private final ContestStateHandler mHandler =
            new ContestStateHandler(Looper.getMainLooper(), this);

    private static class ContestStateHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep the observable alive. Once it has been
         * collected, handleMessage returns without notifying anyone.
         */
        private final WeakReference<ContestObservable> mObserver;

        ContestStateHandler(Looper looper, ContestObservable observer) {
            super(looper);
            mObserver = new WeakReference<ContestObservable>(observer);
        }

        @SuppressWarnings({"unchecked"})
        @Override
        public void handleMessage(Message msg) {
            ContestObservable observerable = mObserver.get();
            if (observerable == null) {
                return;
            }
            ArrayList<DataObserver<ContestItem>> observers = observerable.getObservers();
            if (observers == null) {
                return;
            }
            // Iterating a clone lets observers register or unregister during a callback without
            // disturbing this loop.
            Iterator<DataObserver<ContestItem>> localIterator =
                    ((ArrayList<DataObserver<ContestItem>>) observers.clone()).iterator();
            DataObserver<ContestItem> observer;
            switch (msg.what) {
                case EVENT_CONTEST_REFRESHED: {
                    // The payload is a list id, and only observers whose needRefresh matches it
                    // are refreshed. Each observer is cast to ContestDataObserver, so every
                    // registered observer must be one.
                    String contestListId = (String) msg.obj;
                    while (localIterator.hasNext()) {
                        observer = localIterator.next();
                        ContestDataObserver contestObserver = (ContestDataObserver) observer;
                        if (contestObserver.needRefresh(contestListId)) {
                            contestObserver.onContestRefresh();
                        }
                    }
                }
                break;
                // Created events go to every observer with no id filtering; deleted and uploading
                // events work the same way.
                case EVENT_CONTEST_CREATED: {
                    ContestItem contestItem = (ContestItem) msg.obj;
                    while (localIterator.hasNext()) {
                        observer = localIterator.next();
                        ContestDataObserver contestObserver = (ContestDataObserver) observer;
                        contestObserver.onContestCreated(contestItem);
                    }
                }
                break;
                case EVENT_CONTEST_UPDATED: {
                    // The payload must be a non-null ContestItem, since its getId() is read for
                    // each observer's needNotify check.
                    ContestItem contestItem = (ContestItem) msg.obj;
                    while (localIterator.hasNext()) {
                        observer = localIterator.next();
                        if (observer.needNotify(contestItem.getId())) {
                            ContestDataObserver contestObserver = (ContestDataObserver) observer;
                            contestObserver.onContestUpdate(contestItem);
                        }
                    }
                }
                break;
                case EVENT_CONTEST_EDITED: {
                    ContestItem contestItem = (ContestItem) msg.obj;
                    while (localIterator.hasNext()) {
                        observer = localIterator.next();
                        if (observer.needNotify(contestItem.getId())) {
                            ContestDataObserver contestObserver = (ContestDataObserver) observer;
                            contestObserver.onContestEdit(contestItem);
                        }
                    }
                }
                break;
                case EVENT_CONTEST_DELETED: {
                    ContestItem contestItem = (ContestItem) msg.obj;
                    while (localIterator.hasNext()) {
                        observer = localIterator.next();
                        ContestDataObserver contestObserver = (ContestDataObserver) observer;
                        contestObserver.onContestDelete(contestItem);
                    }
                }
                break;
                case EVENT_CONTEST_UPLOADING: {
                    while (localIterator.hasNext()) {
                        observer = localIterator.next();
                        ContestDataObserver contestObserver = (ContestDataObserver) observer;
                        contestObserver.onContestUploading();
                    }
                }
                break;
            }

            // Runs after every message, including one with an unrecognised code.
            PenUpApp.getApplication().getObserverAdapter().getSettingObservable()
                    .notifyRecentUpdated();
        }
    }

    @Override
    public void refreshItem(String id) {
        // Same as calling refreshItem with no listener.
        this.refreshItem(id, null);
    }

    @Override
    public void refreshItem(String id, OnRefreshListener listener) {
        // When no refresh is needed, a given listener is still completed at once, so callers
        // waiting on it are not left hanging.
        if (!needRefresh(id)) {
            PLog.d(TAG, PLog.LogCategory.OBSERVER, "Do not need refresh Item > " + id);
            if (listener != null) {
                listener.onRefreshComplete();
            }
            return;
        }

        // The controller is created even when there is no listener; the listener is attached only
        // when one is passed.
        ContestController contestController = new ContestController(mContext, id);
        if (listener != null) {
            setRefreshListener(contestController, 1, listener);
        }
    }

    public void notifyContestRefresh() {
        Message msg = mHandler.obtainMessage(EVENT_CONTEST_REFRESHED);
        // Uses the signed-in account id as the list id, so only observers whose list id was set to
        // that account id refresh. With no account the payload is null and no observer matches.
        msg.obj = getAccountId();
        mHandler.sendMessage(msg);
    }

    public void notifyContestRefresh(String contestListId) {
        Message msg = mHandler.obtainMessage(EVENT_CONTEST_REFRESHED);
        msg.obj = contestListId;
        mHandler.sendMessage(msg);
    }

    public void notifyContestCreated(ContestItem obj) {
        Message msg = mHandler.obtainMessage(EVENT_CONTEST_CREATED);
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    public void notifyContestUpdate(ContestItem obj) {
        Message msg = mHandler.obtainMessage(EVENT_CONTEST_UPDATED);
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    public void notifyContestEdit(ContestItem obj) {
        Message msg = mHandler.obtainMessage(EVENT_CONTEST_EDITED);
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    public void notifyContestDelete(ContestItem obj) {
        Message msg = mHandler.obtainMessage(EVENT_CONTEST_DELETED);
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    public void notifyContestUploading() {
        Message msg = mHandler.obtainMessage(EVENT_CONTEST_UPLOADING);
        // Carries no payload, because onContestUploading takes no arguments.
        mHandler.sendMessage(msg);
    }

    /**
     * Returns null when SsoManager has no account.
     */
    private String getAccountId() {
        Account account = SsoManager.getInstance(getContext()).getAccount();
        return (account == null) ? null : account.getId();
    }
}
