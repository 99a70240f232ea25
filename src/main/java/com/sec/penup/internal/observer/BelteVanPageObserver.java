/*
 * Keeps views of page items in sync on the main thread. The notify methods wrap an item in a
 * message, and the handler walks a snapshot of the observers, calling the matching callback on
 * each one whose needNotify accepts the item's id. refreshItem fetches page detail through a
 * controller only when some observer watches the id. Each handled message ends by notifying the
 * shared response observer.
 */
package com.sec.penup.internal.observer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.BelteVanPageController;
import com.sec.penup.model.BelteVanPageItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class BelteVanPageObserver extends DataObservable<BelteVanPageItem> {

    private static final String TAG = "com.sec.penup.internal.observer.m";

    /**
     * Main-looper handler, so observer callbacks run on the UI thread whatever thread calls
     * notify.
     */
    private final BelteVanPageHandler handler = new BelteVanPageHandler(Looper.getMainLooper(), this);

    @Override
    public void refreshItem(String itemId, RequestCallback callback) {
        // No observer cares about this id, so no request is made, and a non-null callback gets
        // onFailure at once instead of waiting.
        if (!hasObserverFor(itemId)) {
            PLog.logInfoIfEnabled(TAG, PLog.LogCategory.OBSERVER, "Do not need refresh Item > " + itemId);
            if (null != callback) {
                callback.onFailure();
            }
        } else {
            BelteVanPageController controller = new BelteVanPageController(context, itemId);
            // The callback is attached before the request is issued; without a callback the
            // request still runs and only the attachment is skipped.
            if (null != callback) {
                attachRequest(controller, 5, callback);
            }
            controller.requestDetailWithView(5);
        }
    }

    public void notifyFavoriteUpdate(BelteVanPageItem item) {
        Message msg = handler.obtainMessage(BelteVanPageHandler.TYPE_FAVORITE_UPDATE);
        msg.obj = item;
        handler.sendMessage(msg);
    }

    public void notifyUpdate(BelteVanPageItem item) {
        Message msg = handler.obtainMessage(BelteVanPageHandler.TYPE_UPDATE);
        msg.obj = item;
        handler.sendMessage(msg);
    }

    public void refreshItem(String itemId) {
        refreshItem(itemId, null);
    }

    private static class BelteVanPageHandler extends Handler {

        public static final int TYPE_REFRESH = 0;

        public static final int TYPE_DRAFT_UPDATE = 1;

        public static final int TYPE_UPDATE = 2;

        public static final int TYPE_FAVORITE_UPDATE = 3;

        private final WeakReference<BelteVanPageObserver> owner;

        BelteVanPageHandler(Looper looper, BelteVanPageObserver owner) {
            super(looper);
            this.owner = new WeakReference<BelteVanPageObserver>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            BelteVanPageObserver observable = owner.get();
            // If the owner was collected, the message is dropped and no response is reported.
            if (null == observable) {
                return;
            }

            ArrayList<DataObserver> observers = observable.getObservers();

            if (null == observers) {
                return;
            }

            // Observers may register or unregister from inside a callback, so the loop runs over a
            // shallow copy of the list.
            ArrayList<DataObserver> clonedObservers = (ArrayList<DataObserver>) observers.clone();
            Iterator<DataObserver> iterator = clonedObservers.iterator();

            switch (msg.what) {
                case TYPE_FAVORITE_UPDATE:
                    // msg.obj must be a non-null BelteVanPageItem, since its id is read before any
                    // observer is checked.
                    BelteVanPageItem item = (BelteVanPageItem) msg.obj;
                    while (iterator.hasNext()) {
                        DataObserver observer = iterator.next();
                        // Every observer that accepts the id is cast to BelteVanPageDataObserver,
                        // so only that type may answer true here.
                        if (observer.needNotify(item.getId())) {
                            ((BelteVanPageDataObserver) observer).onBelteVanPageFavoriteUpdate(item);
                        }
                    }
                    break;
                case TYPE_UPDATE:
                    item = (BelteVanPageItem) msg.obj;
                    while (iterator.hasNext()) {
                        DataObserver observer = iterator.next();
                        if (observer.needNotify(item.getId())) {
                            ((BelteVanPageDataObserver) observer).onBelteVanPageUpdate(item);
                        }
                    }
                    break;
                case TYPE_DRAFT_UPDATE:
                    // Draft and refresh messages carry a String id in msg.obj rather than an item.
                    String belteVanPageId = (String) msg.obj;
                    while (iterator.hasNext()) {
                        DataObserver observer = iterator.next();
                        if (observer.needNotify(belteVanPageId)) {
                            ((BelteVanPageDataObserver) observer).onBelteVanPageDraftUpdate(belteVanPageId);
                        }
                    }
                    break;
                case TYPE_REFRESH:
                    belteVanPageId = (String) msg.obj;
                    while (iterator.hasNext()) {
                        // Every registered observer is cast here, so only
                        // BelteVanPageDataObserver instances may be registered with this
                        // observable.
                        BelteVanPageDataObserver castObserver = (BelteVanPageDataObserver) iterator.next();

                        // Refresh asks needRefresh rather than needNotify, so an observer can take
                        // updates but skip refreshes, or the reverse.
                        if (castObserver.needRefresh(belteVanPageId)) {
                            castObserver.onBelteVanPageRefresh();
                        }
                    }
                    break;
            }

            // Runs for every message that gets this far, including unknown what values, since the
            // switch has no default that returns.
            ObserverResponseProcessor.getInstance().getObserverAdapter()
                    .getResponseObserver().notifyResponse();
        }
    }
}
