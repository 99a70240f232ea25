/*
 * Holds the observers registered for one kind of item, and asks the server for an item again only
 * when some registered observer still wants its id. Subclasses implement refreshItem.
 * setRefreshListener makes this object the controller's listener and records a token, and
 * onComplete or onError forward to the OnRefreshListener only when the callback's token equals
 * that stored token. Adding, removing and the needRefresh scan all share one static lock, while
 * getObservers returns the list itself, which the subclass handlers copy before use.
 */
package com.sec.penup.internal.observer;

import android.content.Context;

import com.sec.penup.PenUpApp;
import app.cache.ApiResponse;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.BaseRequestController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.BaseItem;

import java.util.ArrayList;

public abstract class DataObservable<T extends BaseItem> implements BaseController.RequestListener {
    private static final String TAG = "DataObservable";
    /**
     * Static, so every DataObservable subclass and instance competes for this single lock rather
     * than one lock per list.
     */
    private static final Object lock = new Object();

    /**
     * Request tokens passed to controllers and matched against mRequestToken when a callback
     * arrives.
     */
    protected static final int TOKEN_ARTIST_REQ = 0;
    protected static final int TOKEN_ARTWORK_REQ = 1;
    protected static final int TOKEN_COLLECTION_REQ = 2;
    protected static final int TOKEN_TAG_REQ = 3;
    protected static final int TOKEN_COLORING_PAGE_REQ = 4;

    protected final ArrayList<DataObserver<T>> observers = new ArrayList<DataObserver<T>>();

    private OnRefreshListener mOnRefreshListener;
    /**
     * -1 equals none of the TOKEN constants, so no callback matches before setRefreshListener has
     * run.
     */
    private int mRequestToken = -1;
    protected final Context mContext;

    public void addObserver(DataObserver<T> observer) {
        synchronized (lock) {
            // Rejecting null here keeps the list free of nulls, which the needNotify loop and the
            // handlers' callbacks rely on.
            if (observer == null) {
                PLog.e(TAG, PLog.LogCategory.OBSERVER, "observer is Null.");
                throw new NullPointerException();
            }

            // contains uses equals, so adding an observer that is already present does nothing and
            // keeps its first position.
            if (!observers.contains(observer)) {
                PLog.i(TAG, PLog.LogCategory.OBSERVER, "addObserver > " + observer.getObserverInfo());
                observers.add(observer);
            }
        }
    }

    public void removeObserver(DataObserver<T> observer) {
        synchronized (lock) {
            // The argument must not be null, since its info is read for the log before removal.
            PLog.e(TAG, PLog.LogCategory.OBSERVER, "removeObserver > " + observer.getObserverInfo());
            observers.remove(observer);
        }
    }

    public ArrayList<DataObserver<T>> getObservers() {
        return observers;
    }

    /**
     * True as soon as one observer's needNotify accepts the id; with no observers it is false, so
     * subclasses skip the request.
     */
    protected boolean needRefresh(String id) {
        synchronized (lock) {
        if (observers == null || observers.isEmpty()) {
            PLog.d(TAG, PLog.LogCategory.OBSERVER, "There is no registered Observer.");
            return false;
        }

        for (DataObserver<?> observer : observers) {
            if (observer.needNotify(id)) return true;
        }

        return false;
        }
    }

    /**
     * Each call replaces the stored token and listener, so only the latest refresh's listener is
     * told of its outcome.
     */
    protected void setRefreshListener(BaseController controller, int requestToken, OnRefreshListener listener) {
        if (controller == null || listener == null) return;

        controller.setRequestListener(this);
        mRequestToken = requestToken;
        mOnRefreshListener = listener;
    }

    // ArtworkController.kt stands on BaseRequestController, whose listener is the top-level
    // controller.RequestListener2 (not the inherited BaseController one): its callbacks are passed on to onComplete and onError.
    protected void setRefreshListener(BaseRequestController controller, int requestToken, OnRefreshListener listener) {
        if (controller == null || listener == null) return;

        controller.setRequestListener(new com.sec.penup.controller.RequestListener2() {
            @Override
            public void onRequestError(int token, Object cookie, BaseController.Error error, String code) {
                onError(token, cookie, error, code);
            }

            @Override
            public void onRequestSuccess(int token, Object cookie, Url url, ApiResponse response) {
                // ApiResponse fields are copied into a Response; a null response is passed on as
                // null.
                onComplete(token, cookie, url, response == null ? null : new Response(response.code, response.result, response.message));
            }
        });
        mRequestToken = requestToken;
        mOnRefreshListener = listener;
    }

    public abstract void refreshItem(String id);

    public abstract void refreshItem(String spf, OnRefreshListener listener);

    @Override
    public void onComplete(int token, Object requestCookie, Url url, Response response) {
        // Callbacks for other tokens are ignored; a late reply carrying the same token still
        // reaches the current listener.
        if (mOnRefreshListener == null || mRequestToken != token) {
            return;
        }
        mOnRefreshListener.onRefreshComplete();
    }

    @Override
    public void onError(int token, Object requestCookie, BaseController.Error error, String message) {
        if (mOnRefreshListener == null || mRequestToken != token) {
            return;
        }
        mOnRefreshListener.onRefreshError();
    }

    public DataObservable() {
        mContext = PenUpApp.getApplication().getApplicationContext();
    }

    protected Context getContext() {
        return mContext;
    }

    public interface OnRefreshListener {
        public void onRefreshComplete();

        public void onRefreshError();
    }

}
