/*
 * Passes artist detail and follow-state changes to ArtistDataObserver instances on the main
 * thread. refreshItem requests the artist with token 0 only when hasObserver reports an observer
 * for the id, and attaches the caller's callback to the same token. notifyArtistDetailUpdated
 * posts the item as message 0 and notifyArtistFollowed posts the artist id as message 1. The
 * handler matches each observer by type and by needNotify on that id, then asks the setting
 * observable to post its recent-updated event.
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

public class ArtistDetailObservable extends BaseObservable {
    public static final String TAG = "com.sec.penup.internal.observer.d";
    public final ArtistDetailHandler handler = new ArtistDetailHandler(Looper.getMainLooper(), this);

    @Override
    public void  refreshItem(String id, RefreshCallback refreshCallback) {
        // With no observer for the id no request is made, and a given callback is not called.
        if (!hasObserver(id)) {
            PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "Do not need refresh Item > " + id);
            return;
        }

        ArtistController artistController = new ArtistController(context, id);
        if (refreshCallback != null)
            attachController(artistController, 0, refreshCallback);
        artistController.requestArtist(0);
    }

    public void notifyArtistFollowed(String artistId) {
        // Null ids are dropped here, so each message 1 from this method carries an id for
        // needNotify.
        if (artistId == null)
            return;

        Message message = handler.obtainMessage(1);
        message.obj = artistId;
        handler.sendMessage(message);
    }

    /**
     * A null item posts nothing, which lets case 0 call item.getId() without a guard.
     */
    public void notifyArtistDetailUpdated(ArtistItem item) {
        if (item == null)
            return;

        Message message = handler.obtainMessage(0);
        message.obj = item;
        handler.sendMessage(message);
    }

    /**
     * Runs the same full artist refresh as refreshItem, with no callback.
     */
    public void refreshArtistFollow(String id) {
        refreshItem(id, null);
    }

    public static class ArtistDetailHandler extends Handler {
        public final WeakReference observerRef;

        public ArtistDetailHandler(Looper looper, ArtistDetailObservable observer) {
            super(looper);
            observerRef = new WeakReference(observer);
        }

        @SuppressWarnings({"unchecked", "SuspiciousMethodCalls"})
        @Override
        public void handleMessage(Message msg) {
            ArtistDetailObservable observer = (ArtistDetailObservable) observerRef.get();
            if (observer == null)
                return;

            ArrayList<DataObserver> observers = observer.getObservers();
            if (observers == null)
                return;

            // Copy so observers that register or unregister inside a callback cannot disturb the
            // iteration.
            ArrayList<DataObserver> cloned = (ArrayList<DataObserver>) observers.clone();
            Iterator<DataObserver> iterator = cloned.iterator();

            switch (msg.what) {
                case 0:
                    ArtistItem item = (ArtistItem) msg.obj;
                    while (iterator.hasNext()) {
                        DataObserver dataObserver = iterator.next();
                        if (dataObserver instanceof ArtistDataObserver
                                && dataObserver.needNotify(item.getId())) {
                            ((ArtistDataObserver) dataObserver).onArtistUpdated(item);
                        }
                    }
                    break;
                case 1:
                    String artistId = (String) msg.obj;
                    while (iterator.hasNext()) {
                        DataObserver dataObserver = iterator.next();
                        if (dataObserver instanceof ArtistDataObserver && dataObserver.needNotify(artistId)) {
                            ((ArtistDataObserver) dataObserver).onArtistFollowUpdated(artistId);
                        }
                    }
                    break;
            }

            // Reached for every message once an observer list exists, including codes with no
            // case, so setting observers hear of each artist change.
            ObservableManager.getInstance().getDataObserverAdapter().getSettingObservable().notifyRecentUpdated();
        }
    }
}
