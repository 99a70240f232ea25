/*
 * Sends settings-related recent-activity events to SettingDataObserver instances on the main
 * thread. Each notify method posts the ordinal of an EVENT_TYPE constant as the message code. The
 * handler turns that code back into the constant through values(), so the two sides agree as long
 * as both use this enum. The artist, artist detail, artwork and collection observables post the
 * recent-updated event here after handling their own messages. refreshItem only logs.
 */
package com.sec.penup.internal.observer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.BaseItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public class SettingObservable extends DataObservable<BaseItem> {
    public static final String TAG = SettingObservable.class.getCanonicalName();
    public final SettingHandler handler = new SettingHandler(Looper.getMainLooper(), this);

    @Override
    public void refreshItem(String id, OnRefreshListener refreshCallback) {
        // Only logs: no request is made and the listener is never called.
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "refreshItem called > id : " + id);
    }

    @Override
    public void refreshItem(String id) {
        refreshItem(id, null);
    }

    public void notifyNoticeClear() {
        Message message = handler.obtainMessage(EVENT_TYPE.EVENT_NOTICE_CLEAR.ordinal());
        handler.sendMessage(message);
    }

    public void notifyRecentArtworkLaunch() {
        Message message = handler.obtainMessage(EVENT_TYPE.EVENT_RECENT_ARTWORK_LAUNCH.ordinal());
        handler.sendMessage(message);
    }

    public void notifyRecentCountChanged(int newCount) {
        Message message = handler.obtainMessage(EVENT_TYPE.EVENT_RECENT_COUNT_CHANGED.ordinal());
        // The int is boxed into an Integer here and unboxed by the (int) cast in the handler.
        message.obj = newCount;
        handler.sendMessage(message);
    }

    public void notifyRecentProfileLaunch() {
        Message message = handler.obtainMessage(EVENT_TYPE.EVENT_RECENT_PROFILE_LAUNCH.ordinal());
        handler.sendMessage(message);
    }

    public void notifyRecentUpdated() {
        Message message = handler.obtainMessage(EVENT_TYPE.EVENT_RECENT_UPDATED.ordinal());
        handler.sendMessage(message);
    }

    public static class SettingHandler extends Handler {
        public final WeakReference observerRef;

        public SettingHandler(Looper looper, SettingObservable observer) {
            super(looper);
            observerRef = new WeakReference(observer);
        }

        @SuppressWarnings({"unchecked", "SuspiciousMethodCalls"})
        @Override
        public void handleMessage(Message msg) {
            SettingObservable observer = (SettingObservable) observerRef.get();
            if (observer == null)
                return;

            ArrayList<DataObserver> observers = (ArrayList) observer.getObservers();
            // Returns quietly when the observable has no observer list.
            if (observers == null)
                return;

            ArrayList<DataObserver> cloned = (ArrayList<DataObserver>) observers.clone();
            Iterator<DataObserver> iterator = cloned.iterator();

            // Example: notifyRecentCountChanged posts EVENT_RECENT_COUNT_CHANGED.ordinal(), which
            // is 1, and values()[1] maps it back to that constant.
            EVENT_TYPE event = EVENT_TYPE.values()[msg.what];
            switch (event) {
                case EVENT_RECENT_ARTWORK_LAUNCH:
                    while (iterator.hasNext()) {
                        DataObserver dataObserver = iterator.next();
                        // Only SettingDataObserver instances get these callbacks, and there is no
                        // needNotify filter, so each of them receives the event.
                        if (dataObserver instanceof SettingDataObserver) {
                            ((SettingDataObserver) dataObserver).onArtworkLaunch();
                        }
                    }
                    break;
                case EVENT_RECENT_COUNT_CHANGED:
                    int newCount = (int) msg.obj;
                    while (iterator.hasNext()) {
                        DataObserver dataObserver = iterator.next();
                        if (dataObserver instanceof SettingDataObserver) {
                            ((SettingDataObserver) dataObserver).onRecentCountChange(newCount);
                        }
                    }
                    break;
                case EVENT_RECENT_PROFILE_LAUNCH:
                    while (iterator.hasNext()) {
                        DataObserver dataObserver = iterator.next();
                        if (dataObserver instanceof SettingDataObserver) {
                            ((SettingDataObserver) dataObserver).onProfileLaunch();
                        }
                    }
                    break;
                case EVENT_NOTICE_CLEAR:
                    while (iterator.hasNext()) {
                        DataObserver dataObserver = iterator.next();
                        if (dataObserver instanceof SettingDataObserver) {
                            ((SettingDataObserver) dataObserver).onNoticeClear();
                        }
                    }
                    break;
            }

            // Shares the iterator used by the switch, so it yields only the elements the switch
            // has not already stepped past. For EVENT_RECENT_UPDATED, which has no case, that is
            // the whole copy.
            while (iterator.hasNext()) {
                DataObserver dataObserver = iterator.next();
                if (dataObserver instanceof SettingDataObserver) {
                    ((SettingDataObserver) dataObserver).onRecentUpdate();
                }
            }
        }
    }

    /**
     * The ordinals of these constants are the message codes posted by the notify methods above and
     * decoded in handleMessage.
     */
    public enum EVENT_TYPE {
        EVENT_RECENT_UPDATED,
        EVENT_RECENT_COUNT_CHANGED,
        EVENT_RECENT_ARTWORK_LAUNCH,
        EVENT_RECENT_PROFILE_LAUNCH,
        EVENT_NOTICE_CLEAR;

        /**
         * Entries list built once from values() and returned by getEntries.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }
}
