/*
 * Delivers artist updates to ArtistBlockObserver instances on the main thread, together with a
 * flag for whether they should refresh. notifyArtistUpdated maps the boolean onto message 0 or 1
 * and attaches the item. The handler passes the item, with true for 0 and false for 1, to each
 * matching observer whose needNotify accepts the item's id. refreshItem requests the artist with
 * token 0 only when hasObserver finds one for the id. Each handled message ends by signalling the
 * setting observable.
 */
package com.sec.penup.internal.observer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.model.ArtistItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class ArtistObservable extends BaseObservable {
    public static final String TAG = "com.sec.penup.internal.observer.b";
    public final ArtistHandler handler = new ArtistHandler(Looper.getMainLooper(), this);

    @Override
    public void  refreshItem(String id, RefreshCallback refreshCallback) {
        // No observer for the id means no request, and the callback is not invoked.
        if (!hasObserver(id)) {
            PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "Do not need refresh Item > " + id);
            return;
        }

        ArtistController artistController = new ArtistController(context, id);

        if (refreshCallback != null)
            attachController(artistController, 0, refreshCallback);
        artistController.requestArtist(0);
    }

    public void notifyArtistUpdated(ArtistItem item, boolean neeRefresh) {
        // A null item posts nothing, so the handler need not guard item.getId().
        if (item == null)
            return;

        // 0: observers get the item with the refresh flag set, 1: without it
        int eventCode;
        Handler handler;
        if (neeRefresh) {
            handler = this.handler;
            eventCode = 0;
        } else {
            handler = this.handler;
            eventCode = 1;
        }

        // Example: notifyArtistUpdated(item, false) gives eventCode 1, so observers receive
        // onArtistUpdated(item, false).
        Message message = handler.obtainMessage(eventCode);
        message.obj = item;
        this.handler.sendMessage(message);
    }

    public void refreshArtist(String id) {
        refreshItem(id, null);
    }

    public static class ArtistHandler extends Handler {
        public final WeakReference observerRef;

        public ArtistHandler(Looper looper, ArtistObservable observer) {
            super(looper);
            observerRef = new WeakReference(observer);
        }

        @SuppressWarnings({"unchecked", "SuspiciousMethodCalls"})
        @Override
        public void handleMessage(Message msg) {
            ArtistObservable observer = (ArtistObservable) observerRef.get();
            if (observer == null)
                return;

            ArrayList<DataObserver> observers = observer.getObservers();
            if (observers == null)
                return;

            // Shallow copy so callbacks that change registrations do not disturb the loop.
            ArrayList<DataObserver> cloned = (ArrayList<DataObserver>) observers.clone();
            Iterator<DataObserver> iterator = cloned.iterator();
            // Cast before the switch because both posted codes carry an ArtistItem in obj.
            ArtistItem item = (ArtistItem) msg.obj;
            switch (msg.what) {
                case 0:
                    while (iterator.hasNext()) {
                        DataObserver dataObserver = iterator.next();
                        if (dataObserver instanceof ArtistBlockObserver && dataObserver.needNotify(item.getId())) {
                            ((ArtistBlockObserver) dataObserver).onArtistUpdated(item, true);
                        }
                    }
                    break;
                case 1:
                    while (iterator.hasNext()) {
                        DataObserver dataObserver = iterator.next();
                        if (dataObserver instanceof ArtistBlockObserver && dataObserver.needNotify(item.getId())) {
                            ((ArtistBlockObserver) dataObserver).onArtistUpdated(item, false);
                        }
                    }
                    break;
            }

            // Runs after either case, so setting observers treat each artist change as a recent
            // update.
            ObservableManager.getInstance().getDataObserverAdapter().getSettingObservable().notifyRecentUpdated();
        }
    }
}
