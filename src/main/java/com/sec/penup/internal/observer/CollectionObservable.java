/*
 * Sends collection created, deleted and refreshed events to observers on the main thread, and
 * starts collection detail reloads. The three notify methods post codes 2, 1 and 0 with no payload
 * to a main-looper handler that references the observable weakly. The handler walks a copy of the
 * observer list. It then asks the setting observable, reached through the application object, to
 * post its recent-update event. refreshItem builds a CollectionController for the id only when
 * needRefresh reports interest.
 */
package com.sec.penup.internal.observer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.PenUpApp;
import com.sec.penup.internal.observer.collection.CollectionDataObserver;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.controller.CollectionController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class CollectionObservable extends DataObservable<CollectionItem> {
    public static final String TAG = "com.sec.penup.internal.observer.f";
    /**
     * Main-looper handler, so collection callbacks always run on the main thread.
     */
    public final CollectionHandler handler = new CollectionHandler(Looper.getMainLooper(), this);

    @Override
    public void refreshItem(String id) {
        refreshItem(id, null);
    }

    @Override
    public void refreshItem(String id, OnRefreshListener refreshCallback) {
        // Returns without any request when no observer needs this id.
        if (!needRefresh(id)) {
            PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "Do not need refresh Item > " + id);
            return;
        }

        CollectionController collectionArtworkController = new CollectionController(getContext(), id, true, 0);

        // The kept CollectionController is not a BaseController, so no completion listener is
        // attached: the detail request (token 2) is sent on its own.
        collectionArtworkController.requestCollectionDetail(2);
    }

    public void notifyCollectionCreated() {
        Message message = handler.obtainMessage(2);
        handler.sendMessage(message);
    }

    public void notifyCollectionDeleted() {
        Message message = handler.obtainMessage(1);
        handler.sendMessage(message);
    }

    public void notifyCollectionRefreshed() {
        Message message = handler.obtainMessage(0);
        handler.sendMessage(message);
    }


    public static class CollectionHandler extends Handler {
        public final WeakReference observerRef;

        public CollectionHandler(Looper looper, CollectionObservable observer) {
            super(looper);
            // Holds the observable weakly; after collection, queued messages are ignored.
            observerRef = new WeakReference(observer);
        }

        @SuppressWarnings({"unchecked", "SuspiciousMethodCalls"})
        @Override
        public void handleMessage(Message msg) {
            CollectionObservable observer = (CollectionObservable) observerRef.get();
            if (observer == null)
                return;

            ArrayList<DataObserver> observers = (ArrayList) observer.getObservers();
            if (observers == null)
                return;

            // Copy so callbacks that register or unregister observers cannot disturb this loop.
            ArrayList<DataObserver> cloned = (ArrayList<DataObserver>) observers.clone();
            Iterator<DataObserver> iterator = cloned.iterator();

            switch (msg.what) {
                case 0:
                    while (iterator.hasNext()) {
                        DataObserver dataObserver = iterator.next();
                        // Refresh carries no id, so needNotify is asked with null, and observers
                        // of other types are skipped.
                        if (dataObserver instanceof CollectionDataObserver && dataObserver.needNotify(null)) {
                            ((CollectionDataObserver) dataObserver).onCollectionRefresh();
                        }
                    }
                    break;
                case 1:
                    // Delete and create do no type check: each registered observer is cast to
                    // CollectionDataObserver, so the list must hold only that type.
                    while (iterator.hasNext()) {
                        ((CollectionDataObserver) iterator.next()).onCollectionDelete();
                    }
                    break;
                case 2:
                    while (iterator.hasNext())
                        ((CollectionDataObserver) iterator.next()).onCollectionCreator();
                    break;
            }

            // Sent after every code, including codes with no case.
            PenUpApp.getApplication().getObserverAdapter().getSettingObservable().notifyRecentUpdate();
        }
    }
}
