/*
 * Artist form of DataObservable: refreshItem requests an artist profile only when some observer
 * needs that id, and the notify methods post events to a Handler on the main looper. The handler
 * copies the observer list and calls onArtistUpdated or onArtistFollowUpdated on each
 * ArtistDataObserver whose needNotify accepts the artist id. It then asks the setting observable
 * for a recent update. Callbacks therefore run on the main thread, whichever thread posted the
 * event.
 */
package com.sec.penup.internal.observer.artist;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sec.penup.PenUpApp;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.internal.observer.DataObservable;
import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtistItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class ArtistObservable extends DataObservable<ArtistItem> {
    private static final String TAG = "ArtistObservable";

    private static final int EVENT_ARTIST_UPDATE = 0;
    private static final int EVENT_ARTIST_FOLLOW_CHANGE = 1;

    /**
     * Bound to the main looper at construction, so every dispatch below runs on the main thread.
     */
    private final ArtistStateHandler mHandler = new ArtistStateHandler(Looper.getMainLooper(),
            this);

    public void refreshItem(String id) {
        refreshItem(id, null);
    }

    /**
     * When no observer needs the id, the listener is never called. Otherwise the listener is
     * hooked only if it is non-null, and the profile request is sent either way.
     */
    public void refreshItem(String id, OnRefreshListener listener) {
        if (!needRefresh(id)) {
            PLog.d(TAG, PLog.LogCategory.OBSERVER, "Do not need refresh Item > " + id);
            return;
        }

        ArtistController ac = new ArtistController(mContext, id);
        if (listener != null) {
            setRefreshListener(ac, TOKEN_ARTIST_REQ, listener);
        }
        ac.requestProfile(TOKEN_ARTIST_REQ);
    }

    public void notifyArtistUpdate(ArtistItem obj) {
        // Null items are dropped here, so the handler can call getId without a check.
        if (obj == null) return;

        Message msg = mHandler.obtainMessage(EVENT_ARTIST_UPDATE);
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    public void notifyArtistFollowUpdate(String artistId) {
        if (artistId == null) return;

        Message msg = mHandler.obtainMessage(EVENT_ARTIST_FOLLOW_CHANGE);
        msg.obj = artistId;
        mHandler.sendMessage(msg);
    }

    private static class ArtistStateHandler extends Handler {
        /**
         * A weak reference, so queued messages don't keep the observable reachable; if it has been
         * collected, handleMessage does nothing.
         */
        private final WeakReference<ArtistObservable> mObserver;

        ArtistStateHandler(Looper looper, ArtistObservable observer) {
            super(looper);
            mObserver = new WeakReference<>(observer);
        }

        public void handleMessage(Message msg) {
            ArtistObservable observer = mObserver.get();
            if (observer == null)
                return;
            ArrayList<DataObserver<ArtistItem>> observers = observer.getObservers();
            if (observers == null)
                return;

            // A shallow copy, so observers added or removed from inside a callback don't disturb
            // this iteration.
            ArrayList<DataObserver<ArtistItem>> tmpObservers = (ArrayList<DataObserver<ArtistItem>>) observers.clone();
            Iterator<DataObserver<ArtistItem>> it = tmpObservers
                    .iterator();

            switch (msg.what) {
                case EVENT_ARTIST_UPDATE:
                    ArtistItem artistItem = (ArtistItem) msg.obj;
                    while (it.hasNext()) {
                        DataObserver<ArtistItem> dataObserver = it
                                .next();
                        // Entries that aren't ArtistDataObserver are skipped, as are observers
                        // whose needNotify rejects the id.
                        if (dataObserver instanceof ArtistDataObserver
                                && dataObserver.needNotify(artistItem.getId()))
                            ((ArtistDataObserver) dataObserver).onArtistUpdated(artistItem);
                    }
                    break;
                case EVENT_ARTIST_FOLLOW_CHANGE:
                    String artistId = (String) msg.obj;
                    while (it.hasNext()) {
                        DataObserver<ArtistItem> dataObserver = it
                                .next();
                        if (dataObserver instanceof ArtistDataObserver
                                && dataObserver.needNotify(artistId))
                            ((ArtistDataObserver) dataObserver).onArtistFollowUpdated(artistId);
                    }
                    break;
                default:
                    break;
            }

            // Runs after every message, including unknown what codes.
            PenUpApp.getApplication().getObserverAdapter().getSettingObservable()
                    .notifyRecentUpdate();
        }

    }

}
