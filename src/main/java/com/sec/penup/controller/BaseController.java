/*
 * Base for controllers that send server requests for one id and pass the outcome to a listener.
 * The constructor creates an ApiRequest when given a context, and each asynchronous start* method
 * hands its call to that task with this object as the ResponseListener, so results come back
 * through onRequestComplete. There the ApiResponse is wrapped in a Response, kept as JSON for
 * getResponse, screened for account errors, and forwarded to the RequestListener2 set by
 * setRequestListener. Insert, update and delete first pass checkLogin, which can finish the
 * current activity when the session is not authenticated; plain loads skip it.
 */
package com.sec.penup.controller;

import android.app.Activity;
import android.content.Context;

import account.AccountSession;


import app.cache.ApiRequest;
import app.cache.ApiResponse;
import app.cache.CachedHttpClient;
import app.cache.RequestHandle;
import app.cache.ResponseListener;

import requestbody.RequestBodyProvider;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.request.Response;
import com.sec.penup.model.content.artist.Artist;
import com.sec.penup.ui.challenge.ChallengeActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.RequestCountHelper;
import com.sec.penup.ui.notice.NoticeActivity;
import com.sec.penup.ui.settings.SettingsActivity;
import com.sec.penup.ui.setup.OnboardingActivity;
import com.sec.penup.ui.setup.SetupActivity;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class BaseController implements ResponseListener {
    private final static String TAG = BaseController.class.getCanonicalName();
    /**
     * Held weakly so a pending request does not keep an activity alive; getContext() can therefore
     * return null once the context is collected.
     */
    protected WeakReference<Context> mContextWeakReference;
    private String mId;
    /**
     * Receives results in onRequestComplete; while it is null, results are logged and dropped.
     */
    private RequestListener2 mListener = null;
    /**
     * Null when built without a context or after clearRequestTask; then every asynchronous start*
     * call does nothing.
     */
    protected ApiRequest mRequestTask;
    /**
     * JSON of the last non-null response that reached the dispatch checks; set to null after a
     * null response.
     */
    private JSONObject mResponseObject;
    /**
     * When true, checkLogin finishes the activity without first calling
     * RequestCountHelper.showLoading(activity, false).
     */
    private boolean mLoginProgressLock = false;
    /**
     * Only startRequest(token, requestId, url) stores a handle here, and clearRequestTask cancels
     * it; the other starts use the caller's handle or none.
     */
    private RequestHandle mRequestCanceler;

    /**
     * Within this class only INVALID_RESPONSE is ever reported.
     */
    public enum Error {
        NETWORK_NOT_AVAILABLE, CONNECTION_NOT_AVAILABLE, INVALID_RESPONSE, REQUEST_NOT_SUPPORTED
    }

    /**
     * Hears the result of a controller's request: the token and cookie it was started with, and
     * the response, or the error with the server's code.
     */
    public interface RequestListener extends RequestListener2 {
        void onComplete(int token, Object cookie, Url url, Response response);

        void onError(int token, Object cookie, Error error, String code);

        /**
         * As a RequestListener2, the result goes to onComplete and the failure to onError.
         */
        @Override
        default void onRequestSuccess(int token, Object requestId, Url requestUrl, Response response) {
            onComplete(token, requestId, requestUrl, response);
        }

        @Override
        default void onRequestFailure(int token, Object requestId, Error error, String code) {
            onError(token, requestId, error, code);
        }
    }

    /**
     * Raw callback that onRequestComplete calls; RequestListener adapts it to onComplete and
     * onError.
     */
    public interface RequestListener2 {
        void onRequestSuccess(int token, Object requestId, Url requestUrl, Response response);

        void onRequestFailure(int token, Object requestId, Error error, String code);
    }

    public BaseController(Context context) {
        this(context, null, true);
    }

    public BaseController(Context context, String id) {
        this(context, id, true);
    }

    public BaseController(Context context, boolean useDiskCache) {
        this(context, null, useDiskCache);
    }

    /**
     * useDiskCache is handed to ApiRequest; the shorter constructors default it to true and the id
     * to null where not given.
     */
    public BaseController(Context context, String id, boolean useDiskCache) {
        mContextWeakReference = new WeakReference<>(context);
        if (context == null) {
            mRequestTask = null;
        } else {
            mRequestTask = new ApiRequest(context, useDiskCache);
        }
        mId = id;
    }

    /**
     * Drops the cache entry for the URL the task last requested, as recorded in lastUrl; does
     * nothing without a request task.
     */
    public final void clearCache() {
        if (mRequestTask != null) {
            CachedHttpClient.Companion.removeCache(mRequestTask.lastUrl);
        }
    }

    /**
     * Cancels the handle last stored by startRequest, then drops the task so later asynchronous
     * starts on this controller are ignored unless mRequestTask is set again.
     */
    public void clearRequestTask() {
        if (mRequestTask != null) {
            if (mRequestCanceler != null) {
                mRequestCanceler.cancel();
            }
            mRequestTask = null;
        }
    }

    /**
     * Returns false only when the context is a BaseActivity other than the setup, onboarding,
     * settings, notice or challenge screens and the session is not authenticated, and then it
     * finishes that activity. A null or non-activity context, or any exempt screen, yields true
     * and the request proceeds.
     */
    public boolean checkLogin() {
        Context context = mContextWeakReference.get();
        AccountSession mSession = AccountSession.getInstance(context);
        if (!(context instanceof SetupActivity)
                && !(context instanceof OnboardingActivity)
                && !(context instanceof SettingsActivity)
                && !(context instanceof NoticeActivity)
                && !(context instanceof ChallengeActivity)
                && context instanceof BaseActivity && !mSession.isAuthenticated()) {
            BaseActivity activity = (BaseActivity) context;
            if (!mLoginProgressLock) {
                RequestCountHelper.showLoading(activity, false);
            }
            activity.finish();
            return false;
        }
        return true;
    }

    public Context getContext() {
        return mContextWeakReference.get();
    }

    public String getId() {
        return mId;
    }

    public RequestListener2 getRequestListener() {
        return mListener;
    }

    public ApiRequest getRequestTask() {
        return mRequestTask;
    }

    /**
     * Builds a fresh Response on every call from the stored JSON, which is null before any
     * response and after a null one.
     */
    public Response getResponse() {
        return new Response(mResponseObject);
    }

    /**
     * Steps run in order and each early return means the listener hears nothing: no listener, a
     * finishing activity, a null response while the network is down, an account error handled by
     * AccountErrorHandler, or SCOM_1401 with an authenticated session. Only after these does
     * isSuccess choose between success and INVALID_RESPONSE carrying the server's code.
     */
    @Override
    public void onRequestComplete(int token, Object requestValue, Url requestUrl,
            ApiResponse apiResponse) {
        Response response = apiResponse == null ? null
                : new Response(apiResponse.code, apiResponse.result, apiResponse.message);
        if (mListener == null) {
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onRequestComplete() > listener is null !!!");
            return;
        }
        Context context = mContextWeakReference.get();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Activity is finishing, there's no activity to call back");
            return;
        }

        if (response == null) {
            mResponseObject = null;
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Response is null !!!");
            // A null response reaches the listener as INVALID_RESPONSE only when the network is up.
            // Otherwise no callback runs at all.
            if(NetworkUtil.isNetworkAvailable()) {
                mListener.onRequestFailure(token, requestValue, Error.INVALID_RESPONSE, null);
            }
            return;
        }
        // Stored before the account checks, so getResponse also sees responses whose callbacks are
        // later suppressed.
        mResponseObject = response.toJson();

        // When AccountErrorHandler reports that it handled the code and message, no callback runs.
        if (AccountErrorHandler.handleAccountError(mContextWeakReference.get(), response.getCode(), response.getMessage())) {
            return;
        } else if ("SCOM_1401".equals(response.getCode()) && requestUrl != null && !requestUrl.getPath().equals(Artist.PROFILE_ME_URL.getPath())) {
            AccountSession mSession = AccountSession.getInstance(context);
            if (mSession.isAuthenticated()) {
                org.bouncycastle.i18n.SharedHelpers.resetAppState();
                return;
            }
        }

        if (response.isSuccess()) {
            mListener.onRequestSuccess(token, requestValue, requestUrl, response);
        } else {
            mListener.onRequestFailure(token, requestValue, Error.INVALID_RESPONSE, response.getCode());
        }
    }

    /**
     * Replaces only the weak reference and does not rebuild mRequestTask, so a controller
     * constructed with a null context still has no task.
     */
    public void setContext(Context context) {
        mContextWeakReference = new WeakReference<>(context);
    }

    public void setId(String id) {
        mId = id;
    }

    /**
     * Read only by checkLogin.
     */
    public void setProgressLock(boolean lock) {
        mLoginProgressLock = lock;
    }

    public void setRequestListener(RequestListener2 listener) {
        mListener = listener;
    }

    /*
        The request operation will be asynchronous basically.
        If you send the request synchronously, use the below APIs.
     */
    public final ApiResponse startInsertSync(Url requestUrl, RequestBodyProvider requestValueProvider, RequestHandle cancelable) {
        return mRequestTask.requestSync(1, requestUrl, requestValueProvider, cancelable);
    }

    public final ApiResponse startUpdateSync(Url requestUrl, RequestBodyProvider requestValueProvider, RequestHandle cancelable) {
        return mRequestTask.requestSync(2, requestUrl, requestValueProvider, cancelable);
    }

    public final void startRequest(int token, Url requestUrl) {
        startRequest(token, null, requestUrl);
    }

    /**
     * This is the only overload that records its handle in mRequestCanceler, replacing any earlier
     * one, so clearRequestTask cancels just the latest such request.
     */
    public final void startRequest(int token, Object requestId, Url requestUrl) {
        if (mRequestTask != null) {
            mRequestCanceler = new RequestHandle();
            mRequestTask.request(token, requestId, requestUrl, 0, null, this, mRequestCanceler);
        }
    }

    /**
     * Uses the caller's handle and leaves mRequestCanceler untouched, so clearRequestTask does not
     * cancel this request.
     */
    public final void startRequest(int token, Object requestId, Url requestUrl, RequestHandle cancelable) {
        if (mRequestTask != null) {
            mRequestTask.request(token, requestId, requestUrl, 0, null, this, cancelable);
        }
    }

    /**
     * Passes no requestId and no handle, so the request cannot be canceled through this
     * controller.
     */
    public final void startRequestWithoutAccessToken(int token, Url requestUrl) {
        if (mRequestTask != null) {
            mRequestTask.request(token, null, requestUrl, 0, null, this, null);
        }
    }

    public final void startInsert(int token, Url requestUrl, RequestBodyProvider requestValueProvider) {
        startInsert(token, null, requestUrl, requestValueProvider);
    }

    public final void startInsert(int token, Url requestUrl, RequestBodyProvider requestValueProvider, RequestHandle cancelable) {
        startInsert(token, null, requestUrl, requestValueProvider, cancelable);
    }

    /**
     * Insert overloads pass code 1 with the body provider, and only after checkLogin returns true;
     * without a caller's handle none is given to the task.
     */
    public final void startInsert(int token, Object requestId, Url requestUrl, RequestBodyProvider requestValueProvider) {
        if (checkLogin()) {
            if (mRequestTask != null) {
                mRequestTask.request(token, requestId, requestUrl, 1, requestValueProvider, this, null);
            }
        }
    }

    public final void startInsert(int token, Object requestId, Url requestUrl, RequestBodyProvider requestValueProvider, RequestHandle cancelable) {
        if (checkLogin() && mRequestTask != null) {
            mRequestTask.request(token, requestId, requestUrl, 1, requestValueProvider, this, cancelable);
        }
    }

    /**
     * With requireLogin false the checkLogin step is skipped, so the insert is sent even when
     * signed out and the activity is not finished.
     */
    public final void startInsert(int token, Object requestId, Url requestUrl, RequestBodyProvider requestValueProvider, RequestHandle cancelable, boolean requireLogin) {
        if ((requireLogin && !checkLogin()) || mRequestTask == null) {
            return;
        }
        mRequestTask.request(token, requestId, requestUrl, 1, requestValueProvider, this, cancelable);
    }

    public final void startUpdate(int token, Url requestUrl, RequestBodyProvider requestValueProvider) {
        startUpdate(token, null, requestUrl, requestValueProvider);
    }

    public final void startUpdate(int token, Url requestUrl, RequestBodyProvider requestValueProvider, RequestHandle cancelable) {
        startUpdate(token, null, requestUrl, requestValueProvider, cancelable);
    }

    /**
     * Update overloads mirror the insert ones with code 2 and always require checkLogin.
     */
    public final void startUpdate(int token, Object requestId, Url requestUrl, RequestBodyProvider requestValueProvider) {
        if (checkLogin() && mRequestTask != null) {
            mRequestTask.request(token, requestId, requestUrl, 2, requestValueProvider, this, null);
        }
    }

    public final void startUpdate(int token, Object requestId, Url requestUrl, RequestBodyProvider requestValueProvider, RequestHandle cancelable) {
        if (checkLogin() && mRequestTask != null) {
            mRequestTask.request(token, requestId, requestUrl, 2, requestValueProvider, this, cancelable);
        }
    }

    public final void startDelete(int token, Url requestUrl) {
        startDelete(token, null, requestUrl);
    }

    /**
     * Deletes send code 3 with no body and no handle, after checkLogin.
     */
    public final void startDelete(int token, Object requestId, Url requestUrl) {
        if (checkLogin() && mRequestTask != null) {
            mRequestTask.request(token, requestId, requestUrl, 3, null, this, null);
        }
    }
}
