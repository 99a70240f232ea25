/*
 * Delivers artist profile and follow-state changes to registered observers on the main thread. The
 * notify methods post a message to a main-looper handler. Code 0 carries an ArtistItem and code 1
 * carries an artist id. The handler fans the message out to each ArtistDataObserver whose
 * needNotify accepts the id, then signals the setting observable. refreshItem fetches a fresh
 * profile, but only when some observer is registered for the id.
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

/**
 * The observable class of artist follow info.
 */
public class ArtistFollowObservable extends DataObservable<ArtistItem> {
    private static final String TAG = "com.sec.penup.internal.observer.d";

    /**
     * Holds the observable through a WeakReference so queued messages do not keep it alive; once
     * it has been collected, pending messages are simply dropped.
     */
    private static class ArtistFollowHandler extends Handler {

        private final WeakReference<ArtistFollowObservable> observable;

        ArtistFollowHandler(Looper looper, ArtistFollowObservable observable) {
            super(looper);
            this.observable = new WeakReference<ArtistFollowObservable>(observable);
        }

        @Override
        public void handleMessage(Message msg) {
            ArtistFollowObservable mObservable = observable.get();
            if (mObservable == null) {
                return;
            }

            ArrayList<DataObserver> observers = (ArrayList<DataObserver>) mObservable
                    .getObservers();
            if (observers == null) {
                return;
            }

            // Iterates over a clone so that an observer registering or unregistering inside its
            // callback cannot disturb the loop over the live list.
            ArrayList<DataObserver> copied = (ArrayList<DataObserver>) observers.clone();
            Iterator<DataObserver> iterator = copied.iterator();

            // The casts on msg.obj rely on the notify methods pairing code 0 with an ArtistItem
            // and code 1 with a String id.
            switch (msg.what) {
                case 0:
                    ArtistItem artistItem = (ArtistItem) msg.obj;
                    while (iterator.hasNext()) {
                        DataObserver observer = iterator.next();
                        if (observer instanceof ArtistDataObserver
                                && observer.needNotify(artistItem.getId())) {
                            ((ArtistDataObserver) observer).onArtistUpdated(artistItem);
                        }
                    }
                    break;

                case 1:
                    String artistId = (String) msg.obj;
                    while (iterator.hasNext()) {
                        DataObserver observer = iterator.next();
                        if (observer instanceof ArtistDataObserver
                                && observer.needNotify(artistId)) {
                            ((ArtistDataObserver) observer).onArtistFollowUpdated(artistId);
                        }
                    }
                    break;
            }

            // Runs after every handled message, whatever its code, even if no observer matched.
            ObserverResponseProcessor.getInstance().getObserverAdapter().getSettingObservable().notifyRecentUpdated();
        }
    }

    /**
     * Bound to the main looper, so observer callbacks run on the UI thread whichever thread calls
     * notifyArtistUpdated or notifyArtistFollowUpdated.
     */
    private final ArtistFollowHandler handler = new ArtistFollowHandler(Looper.getMainLooper(),
            this);

    public ArtistFollowObservable() {

    }

    @Override
    public void refreshItem(String id, RequestCallback callback) {
        // Avoids a network request when nothing is listening for this artist.
        if (!hasObserverFor(id)) {
            PLog.logInfoIfEnabled(TAG, PLog.LogCategory.OBSERVER,
                    "Do not need refresh Item > " + id);
            return;
        }

        ArtistController requestController = new ArtistController(context, id);
        if (callback != null) {
            // The callback is attached under token 0, the same token passed to requestProfile, so
            // the response is routed to it; a null callback leaves the request without a listener.
            attachRequest(requestController, 0, callback);
        }
        requestController.requestProfile(0);
    }

    public void refreshItemSilently(String id) {
        refreshItem(id, null);
    }

    public void notifyArtistUpdated(ArtistItem artistItem) {
        // Rejected before posting because the handler reads artistItem.getId() on every message.
        if (artistItem == null) {
            return;
        }
        Message msg = handler.obtainMessage(0);
        msg.obj = artistItem;
        handler.sendMessage(msg);
    }

    public void notifyArtistFollowUpdated(String artistId) {
        if (artistId == null) {
            return;
        }
        Message msg = handler.obtainMessage(1);
        msg.obj = artistId;
        handler.sendMessage(msg);
    }

}
