/*
 * Fetches an artist's count info and passes it to interested observers. refreshItem asks
 * needRefresh whether any observer cares about the id. If one does, it builds an ArtistController
 * for that id and requests the count info with token 6, optionally tying the caller's listener to
 * that token. Results come back through notifyArtistCountUpdated, which posts the item as message
 * 0 to a main-looper handler. The handler delivers it to each ArtistCountDataObserver whose
 * needNotify accepts the item's id.
 */
package com.sec.penup.internal.observer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.artist.ArtistCountDataObserver;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.model.ArtistCountInfoItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class ArtistCountObservable extends DataObservable<ArtistCountInfoItem> {
    public static final String TAG = "com.sec.penup.internal.observer.c";
    public final ArtistCountHandler handler = new ArtistCountHandler(Looper.getMainLooper(), this);

    @Override
    public void refreshItem(String id) {
        refreshItem(id, null);
    }

    @Override
    public void refreshItem(String id, OnRefreshListener refreshCallback) {
        // Skips the network request when no observer tracks this id; a given listener is not
        // called in that case.
        if (!needRefresh(id)) {
            PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "Do not need refresh Item > " + id);
            return;
        }

        ArtistController artistController = new ArtistController(getContext(), id);

        if (refreshCallback != null)
            setRefreshListener(artistController, 6, refreshCallback);
        artistController.requestArtistCountInfo(6);
    }

    public void notifyArtistCountUpdated(ArtistCountInfoItem item) {
        // A null item posts nothing, so the handler can call item.getId() without a null check.
        if (item == null)
            return;

        Message message = handler.obtainMessage(0);
        message.obj = item;
        handler.sendMessage(message);
    }

    public void refreshArtistCount(String id) {
        refreshItem(id, null);
    }

    public static class ArtistCountHandler extends Handler {
        public final WeakReference observerRef;

        public ArtistCountHandler(Looper looper, ArtistCountObservable observer) {
            super(looper);
            // Weak reference, so pending messages do not keep the observable alive; after
            // collection they are dropped.
            observerRef = new WeakReference(observer);
        }

        @SuppressWarnings({"unchecked", "SuspiciousMethodCalls"})
        @Override
        public void handleMessage(Message msg) {
            ArtistCountObservable observer = (ArtistCountObservable) observerRef.get();
            if (observer == null)
                return;

            ArrayList<DataObserver> observers = (ArrayList) observer.getObservers();
            if (observers == null)
                return;

            // Iterates a copy so callbacks that change registrations do not disturb the loop.
            ArrayList<DataObserver> cloned = (ArrayList<DataObserver>) observers.clone();
            Iterator<DataObserver> iterator = cloned.iterator();

            switch (msg.what) {
                case 0:
                    ArtistCountInfoItem item = (ArtistCountInfoItem) msg.obj;
                    while (iterator.hasNext()) {
                        DataObserver dataObserver = iterator.next();
                        // Observers of other kinds in the shared list are skipped, as are those
                        // tracking other artist ids.
                        if (dataObserver instanceof ArtistCountDataObserver
                                && dataObserver.needNotify(item.getId())) {
                            ((ArtistCountDataObserver) dataObserver).onArtistCountUpdated(item);
                        }
                    }
                    break;
            }
        }
    }
}
