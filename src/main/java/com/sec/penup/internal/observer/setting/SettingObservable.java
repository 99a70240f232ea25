/*
 * Broadcasts setting events to registered SettingDataObserver instances on the main thread. Each
 * notify method queues a Message whose what is an EVENT_TYPE ordinal, optionally carrying a
 * payload in obj; ObservableHandler later maps the ordinal back to the enum and calls the matching
 * callback on a copy of the observer list. Callers on any thread return at once, and callbacks run
 * afterwards in queue order. Observers of other DataObserver types in the same list are skipped.
 */
package com.sec.penup.internal.observer.setting;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.DataObservable;
import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.model.BaseItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class SettingObservable extends DataObservable<BaseItem> {
    private static final String logTag = SettingObservable.class.getName();

    /**
     * Constants travel as their ordinal in Message.what and are read back with values(), so the
     * order here is the message code.
     */
    public enum EVENT_TYPE {
        EVENT_RECENT_UPDATED,
        EVENT_RECENT_COUNT_CHANGED,
        EVENT_RECENT_ARTWORK_LAUNCH, EVENT_RECENT_PROFILE_LAUNCH,
        EVENT_NOTICE_CLEAR;
    }

    private static class ObservableHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep the observable alive; once it is collected,
         * pending messages are dropped at the null check.
         */
        private final WeakReference<SettingObservable> observableRef;

        ObservableHandler(Looper looper, SettingObservable observer) {
            super(looper);
            this.observableRef = new WeakReference<SettingObservable>(observer);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingObservable observable = observableRef.get();

            if (observable == null) {
                return;
            }

            ArrayList<DataObserver<BaseItem>> observers = observable.getObservers();
            if (observers == null) {
                return;
            }
            // Iterating a clone lets callbacks register or remove observers without a
            // ConcurrentModificationException on the shared list.
            Iterator<DataObserver<BaseItem>> iterator = ((ArrayList<DataObserver<BaseItem>>)observers.clone()).iterator();

            switch (EVENT_TYPE.values()[msg.what]) {
                case EVENT_RECENT_COUNT_CHANGED:
                    while (iterator.hasNext()) {
                        DataObserver<BaseItem> observer = iterator.next();
                        if (observer instanceof SettingDataObserver) {
                            ((SettingDataObserver) observer).onRecentCountChange((Integer) msg.obj);
                        }
                    }
                    break;
                case EVENT_RECENT_ARTWORK_LAUNCH:
                    while (iterator.hasNext()) {
                        DataObserver<BaseItem> observer = iterator.next();
                        if (observer instanceof SettingDataObserver) {
                            ((SettingDataObserver) observer).onArtworkLaunch();
                        }
                    }
                    break;
                case EVENT_RECENT_PROFILE_LAUNCH:
                    while (iterator.hasNext()) {
                        DataObserver<BaseItem> observer = iterator.next();
                        if (observer instanceof SettingDataObserver) {
                            ((SettingDataObserver) observer).onProfileLaunch();
                        }
                    }
                    break;
                case EVENT_NOTICE_CLEAR:
                    while (iterator.hasNext()) {
                        DataObserver<BaseItem> observer = iterator.next();
                        if (observer instanceof SettingDataObserver) {
                            ((SettingDataObserver) observer).onNoticeClear();
                        }
                    }
                    break;
            }

            // This loop shares the iterator with the switch: the four cases above have already
            // consumed it, so onRecentUpdate is reached only for EVENT_RECENT_UPDATED, which has
            // no case of its own.
            while (iterator.hasNext()) {
                DataObserver<BaseItem> observer = iterator.next();
                if (observer instanceof SettingDataObserver) {
                    ((SettingDataObserver) observer).onRecentUpdate();
                }
            }
        }
    }

    /**
     * Bound to the main looper, so every observer callback runs on the UI thread whatever thread
     * called a notify method.
     */
    private final ObservableHandler handler = new ObservableHandler(Looper.getMainLooper(), this);

    @Override
    public void refreshItem(String id) {
        refreshItem(id, null);
    }

    @Override
    public void refreshItem(String id, OnRefreshListener listener) {
        // Only logs the id; nothing is fetched and the listener is not called.
        PLog.log(logTag, PLog.LogCategory.OBSERVER, "refreshItem called > id : " + id);

    }

    public void notifyNoticeClear() {
        Message message = handler.obtainMessage(EVENT_TYPE.EVENT_NOTICE_CLEAR.ordinal());
        handler.sendMessage(message);
    }

    public void notifyArtworkLaunch() {
        Message message = handler.obtainMessage(EVENT_TYPE.EVENT_RECENT_ARTWORK_LAUNCH.ordinal());
        handler.sendMessage(message);
    }

    public void notifyRecentCountChange(int count) {
        Message message = handler.obtainMessage(EVENT_TYPE.EVENT_RECENT_COUNT_CHANGED.ordinal());
        // Boxed to an Integer, which the handler casts back for onRecentCountChange; the other
        // events carry no payload.
        message.obj = count;
        handler.sendMessage(message);
    }

    public void notifyProfileLaunch() {
        Message message = handler.obtainMessage(EVENT_TYPE.EVENT_RECENT_PROFILE_LAUNCH.ordinal());
        handler.sendMessage(message);
    }

    public void notifyRecentUpdate() {
        Message message = handler.obtainMessage(EVENT_TYPE.EVENT_RECENT_UPDATED.ordinal());
        handler.sendMessage(message);
    }
}
