/*
 * Artwork form of DataObservable: refreshItem requests an artwork's detail when some observer
 * needs it, and the notify methods queue events on a main-looper Handler that calls
 * ArtworkDataObserver callbacks. Refresh events carry an account id. Insert, delete, uploading and
 * blocked-user events reach every observer. Update, edit and favorite reach only observers whose
 * needNotify accepts the artwork id, and favorite also skips the observer that raised it. After
 * each message the setting observable is asked for a recent update.
 */
package com.sec.penup.internal.observer.artwork;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sec.penup.PenUpApp;
import com.sec.penup.account.PenUpAccount;
import app.web.SignInManager;
import com.sec.penup.controller.ArtworkController;
import com.sec.penup.internal.observer.DataObservable;
import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtworkItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class ArtworkObservable extends DataObservable<ArtworkItem> {
    private static final String TAG = ArtworkObservable.class.getSimpleName();
    /**
     * Bundle key for the observer that raised a favorite event; putParcelable requires
     * ArtworkDataObserver to be Parcelable.
     */
    private static final String OBSERVER = "observer";

    // event commands
    protected static final int EVENT_AW_REFRESHED = 0;
    protected static final int EVENT_AW_INSERTED = 1;
    protected static final int EVENT_AW_UPDATED = 2;
    protected static final int EVENT_AW_EDITED = 3;
    protected static final int EVENT_AW_DELETED = 4;
    protected static final int EVENT_AW_UPLOADING = 5;
    /**
     * Posted by notifyRefreshForBlockedUserStatusChanged; unlike EVENT_AW_REFRESHED, it refreshes
     * every observer.
     */
    protected static final int EVENT_AW_REMOVE_BLOCKED_USER_ARTWORK_REFRESHED = 6;
    protected static final int EVENT_AW_FAVORITE = 7;

    /** The artwork a detail screen is waiting to see refreshed; cleared once the refresh ends. */
    public ArtworkItem pendingArtwork;

    /**
     * Created on the main looper, so dispatch runs on the main thread whatever thread calls
     * notify.
     */
    private final ArtworkStateHandler mHandler = new ArtworkStateHandler(Looper.getMainLooper(),
            this);

    public void refreshItem(String spf) {
        refreshItem(spf, null);
    }

    /**
     * When no observer needs this id, the listener still receives onRefreshComplete at once, so a
     * caller waiting on it is released. Otherwise the listener is hooked only when it is non-null,
     * and the detail request is sent.
     */
    public void refreshItem(String spf, OnRefreshListener listener) {
        if (!needRefresh(spf)) {
            PLog.d(TAG, PLog.LogCategory.OBSERVER, "Do not need refresh Item > " + spf);
            if (listener != null) {
                listener.onRefreshComplete();
            }
            return;
        }

        ArtworkController ac = new ArtworkController(mContext, spf, false);
        if (listener != null) {
            setRefreshListener(ac, TOKEN_ARTWORK_REQ, listener);
        }
        ac.requestDetail(TOKEN_ARTWORK_REQ);
    }

    public void notifyRefresh() {
        Message msg = mHandler.obtainMessage(EVENT_AW_REFRESHED);
        // The account id is read when the event is posted, not when it is handled, and it is null
        // while signed out.
        msg.obj = getAccountId();
        mHandler.sendMessage(msg);
    }

    public void notifyRefreshForBlockedUserStatusChanged() {
        Message msg = mHandler.obtainMessage(EVENT_AW_REMOVE_BLOCKED_USER_ARTWORK_REFRESHED);
        // The account id is attached, but the handler's blocked-user branch does not read it.
        msg.obj = getAccountId();
        mHandler.sendMessage(msg);
    }

    /**
     * The same event as notifyRefresh(), but for an account id chosen by the caller.
     */
    public void notifyRefresh(String accountId) {
        Message msg = mHandler.obtainMessage(EVENT_AW_REFRESHED);
        msg.obj = accountId;
        mHandler.sendMessage(msg);
    }

    public void notifyArtworkInsert(ArtworkItem obj) {
        Message msg = mHandler.obtainMessage(EVENT_AW_INSERTED);
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    public void notifyArtworkUpdate(ArtworkItem obj) {
        Message msg = mHandler.obtainMessage(EVENT_AW_UPDATED);
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    /**
     * The raising observer travels in the Bundle, and the handler compares it by reference to
     * leave it out.
     */
    public void notifyArtworkFavorite(ArtworkItem obj, ArtworkDataObserver observer) {
        Message msg = mHandler.obtainMessage(EVENT_AW_FAVORITE);
        msg.obj = obj;
        Bundle bundle = new Bundle();
        bundle.putParcelable(OBSERVER, observer);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    public void notifyArtworkEdit(ArtworkItem obj) {
        Message msg = mHandler.obtainMessage(EVENT_AW_EDITED);
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    public void notifyArtworkDelete(ArtworkItem obj) {
        Message msg = mHandler.obtainMessage(EVENT_AW_DELETED);
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    /**
     * Carries no payload; every observer's onArtworkUploading is called.
     */
    public void notifyArtworkUploading() {
        Message msg = mHandler.obtainMessage(EVENT_AW_UPLOADING);
        mHandler.sendMessage(msg);
    }

    private String getAccountId() {
        PenUpAccount penUpAccount = SignInManager.getInstance(getContext()).getAccount();
        // Null when SignInManager has no account.
        return penUpAccount == null ? null : penUpAccount.getId();
    }

    private static class ArtworkStateHandler extends Handler {
        private final WeakReference<ArtworkObservable> mObserver;

        ArtworkStateHandler(Looper looper, ArtworkObservable observer) {
            super(looper);
            mObserver = new WeakReference<>(observer);
        }

        public void handleMessage(Message msg) {
            ArtworkObservable observer = mObserver.get();
            if (observer == null)
                return;
            ArrayList<DataObserver<ArtworkItem>> observers = observer.getObservers();
            if (observers == null)
                return;

            // A shallow copy, so callbacks that add or remove observers don't disturb the
            // iteration.
            ArrayList<DataObserver<ArtworkItem>> tmpObservers = (ArrayList<DataObserver<ArtworkItem>>) observers.clone();
            Iterator<DataObserver<ArtworkItem>> it = tmpObservers.iterator();

            ArtworkItem artworkItem;
            DataObserver<ArtworkItem> dataObserver;

            switch (msg.what) {
                case EVENT_AW_REFRESHED:
                    String accountId = (String) msg.obj;
                    while (it.hasNext()) {
                        dataObserver = it.next();
                        // The cast is unchecked: every registered observer must be an
                        // ArtworkDataObserver, or this throws ClassCastException.
                        ArtworkDataObserver artworkObserver = (ArtworkDataObserver) dataObserver;
                        // Whether to refresh is decided by the observer's needRefresh with the
                        // account id, not by needNotify.
                        if (artworkObserver.needRefresh(accountId))
                            artworkObserver.onArtworkRefresh();
                    }
                    break;
                case EVENT_AW_REMOVE_BLOCKED_USER_ARTWORK_REFRESHED:
                    // Ignores msg.obj and refreshes every observer.
                    while (it.hasNext()) {
                        dataObserver = it.next();
                        ArtworkDataObserver artworkObserver = (ArtworkDataObserver) dataObserver;
                        artworkObserver.onArtworkRefresh();
                    }
                    break;
                case EVENT_AW_INSERTED:
                    // Insert and delete go to all observers, with no needNotify filter.
                    artworkItem = (ArtworkItem) msg.obj;
                    while (it.hasNext()) {
                        dataObserver = it.next();
                        ((ArtworkDataObserver) dataObserver).onArtworkInsert(artworkItem);
                    }
                    break;
                case EVENT_AW_UPDATED:
                    artworkItem = (ArtworkItem) msg.obj;
                    while (it.hasNext()) {
                        dataObserver = it.next();
                        // Only observers tracking this artwork id get the update; edit below
                        // filters the same way.
                        if (dataObserver.needNotify(artworkItem.getId()))
                            ((ArtworkDataObserver) dataObserver).onArtworkUpdate(artworkItem);
                    }
                    break;
                case EVENT_AW_EDITED:
                    artworkItem = (ArtworkItem) msg.obj;
                    while (it.hasNext()) {
                        dataObserver = it.next();
                        if (dataObserver.needNotify(artworkItem.getId()))
                            ((ArtworkDataObserver) dataObserver).onArtworkEdit(artworkItem);
                    }
                    break;
                case EVENT_AW_DELETED:
                    artworkItem = (ArtworkItem) msg.obj;
                    while (it.hasNext()) {
                        dataObserver = it.next();
                        ((ArtworkDataObserver) dataObserver).onArtworkDelete(artworkItem);
                    }
                    break;
                case EVENT_AW_UPLOADING:
                    while (it.hasNext()) {
                        dataObserver = it.next();
                        ((ArtworkDataObserver) dataObserver).onArtworkUploading();
                    }
                    break;
                case EVENT_AW_FAVORITE:
                    artworkItem = (ArtworkItem) msg.obj;
                    while (it.hasNext()) {
                        dataObserver = it.next();
                        // The bundle yields the same observer on every pass; it is simply read
                        // inside the loop.
                        Bundle bundle = msg.getData();
                        ArtworkDataObserver currentArtworkObserver = bundle.getParcelable(OBSERVER);
                        // Example: observer A favorites artwork X and passes itself. B, also
                        // tracking X, gets onArtworkUpdate; A is skipped, and C, which does not
                        // track X, is skipped too.
                        if (dataObserver.needNotify(artworkItem.getId()) && dataObserver != currentArtworkObserver)
                            ((ArtworkDataObserver) dataObserver).onArtworkUpdate(artworkItem);
                    }
                    break;
                default:
                    break;
            }

            // Runs after every message, whatever its code.
            PenUpApp.getApplication().getObserverAdapter().getSettingObservable()
                    .notifyRecentUpdate();
        }

    }
}
