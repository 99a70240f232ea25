/*
 * Sends HTTP requests through an ApiRequest and routes each completion through onRequestComplete,
 * which handles account and session error codes before calling the single RequestListener2.
 * Inserts, updates and deletes first pass checkLogin, which may start sign-in and drop the
 * request, while reads skip it. The start methods pass 0 for reads, 1 for inserts, 2 for updates
 * and 3 for deletes to ApiRequest.request. After release or clearRequestTask every start method
 * does nothing and the sync calls return null.
 */
package com.sec.penup.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.cache.ApiRequest;
import app.cache.ApiResponse;
import app.cache.CachedHttpClient;
import app.cache.RequestHandle;
import app.cache.RequestParams;
import app.cache.ResponseListener;
import app.dispatch.ActionDispatcher;
import app.web.SignInManager;
import requestbody.RequestBodyProvider;
import app.util3.NetworkUtils;
import app.util3.PLogger;

import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.content.artist.Artist;
import com.sec.penup.ui.common.agreement.CountryAgreement;
import com.sec.penup.ui.common.dialog.SuspendedUserDialogFragment;
import com.sec.penup.ui.challenge.ChallengeActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.notice.NoticeActivity;
import com.sec.penup.ui.settings.SettingsActivity;
import com.sec.penup.ui.setup.BlockedAccountActivity;
import com.sec.penup.ui.setup.InvalidServiceCountryActivity;
import com.sec.penup.ui.setup.OnboardingActivity;
import com.sec.penup.ui.setup.SetupActivity;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Base for controllers that send requests through a ApiRequest and pass results to a single
 * RequestListener2. The context is held weakly so a pending request does not keep an activity
 * alive.
 */
public abstract class RequestController implements ResponseListener {
    private static final String TAG = "com.sec.penup.controller.p";
    /**
     * When true, checkLogin skips the SharedUtils.S0 call but still starts sign-in.
     */
    private boolean mLoginProgressLock;
    /**
     * Id of the item this controller acts on; subclasses append it to their urls through getId.
     */
    private String mId;
    protected WeakReference<Context> mContextWeakReference;
    private RequestListener2 mListener;
    protected ApiRequest mRequestTask;
    /**
     * Handle of the newest read started by startRequest(int, Object, Url), the only request that
     * clearRequestTask can cancel.
     */
    private RequestHandle mRequestHandle;

    /**
     * JSON of the last non-null response, read back by getResponse and set to null after a null
     * response.
     */
    private JSONObject mResponseObject;

    public RequestController(Context context) {
        this(context, null, true);
    }

    /**
     * A null context leaves no executor. Every start method then does nothing, and the sync
     * methods return null. z goes to the ApiRequest unchanged.
     */
    public RequestController(Context context, String str, boolean z) {
        this.mContextWeakReference = new WeakReference<>(context);
        if (context == null) {
            this.mRequestTask = null;
        } else {
            this.mRequestTask = new ApiRequest(context, z);
        }
        this.mId = str;
    }

    /**
     * The short overloads pass a null obj, and obj is handed back unchanged to the listener with
     * the result.
     */
    public final void startDelete(int requestCode, Url url) {
        startDelete(requestCode, null, url);
    }

    public final void startInsert(int requestCode, Url url, RequestBodyProvider requestValueSource) {
        startInsert(requestCode, null, url, requestValueSource);
    }

    public final void startRequest(int requestCode, Url url) {
        startRequest(requestCode, null, url);
    }

    public final void startUpdate(int requestCode, Url url, RequestBodyProvider requestValueSource) {
        startUpdate(requestCode, null, url, requestValueSource);
    }

    /**
     * Delete passes 3 with no body and no handle, so clearRequestTask cannot cancel it.
     */
    public final void startDelete(int requestCode, Object obj, Url url) {
        if (checkLogin()) {
            ApiRequest requestTask = this.mRequestTask;
            if (requestTask != null) {
                requestTask.request(requestCode, obj, url, 3, null, this, null);
            }
        }
    }

    public final void startInsert(int requestCode, Url url, RequestBodyProvider requestValueSource, RequestHandle requestCanceler) {
        startInsert(requestCode, null, url, requestValueSource, requestCanceler);
    }

    /**
     * Each call makes a new RequestHandle and replaces the one before, so only the newest plain
     * read can be cancelled.
     */
    public final void startRequest(int requestCode, Object obj, Url url) {
        if (this.mRequestTask != null) {
            this.mRequestHandle = new RequestHandle();
            this.mRequestTask.request(requestCode, obj, url, 0, null, this, this.mRequestHandle);
        }
    }

    public final void startUpdate(int requestCode, Url url, RequestBodyProvider requestValueSource, RequestHandle requestCanceler) {
        startUpdate(requestCode, null, url, requestValueSource, requestCanceler);
    }

    public final void startInsert(int requestCode, Object obj, Url url, RequestBodyProvider requestValueSource) {
        if (checkLogin()) {
            ApiRequest requestTask = this.mRequestTask;
            if (requestTask != null) {
                requestTask.request(requestCode, obj, url, 1, requestValueSource, this, null);
            }
        }
    }

    public final void startUpdate(int requestCode, Object obj, Url url, RequestBodyProvider requestValueSource) {
        if (checkLogin()) {
            ApiRequest requestTask = this.mRequestTask;
            if (requestTask != null) {
                requestTask.request(requestCode, obj, url, 2, requestValueSource, this, null);
            }
        }
    }

    public final void startInsert(int requestCode, Object obj, Url url, RequestBodyProvider requestValueSource, RequestHandle requestCanceler) {
        if (checkLogin()) {
            ApiRequest requestTask = this.mRequestTask;
            if (requestTask != null) {
                requestTask.request(requestCode, obj, url, 1, requestValueSource, this, requestCanceler);
            }
        }
    }

    public final void startUpdate(int requestCode, Object obj, Url url, RequestBodyProvider requestValueSource, RequestHandle requestCanceler) {
        if (checkLogin()) {
            ApiRequest requestTask = this.mRequestTask;
            if (requestTask != null) {
                requestTask.request(requestCode, obj, url, 2, requestValueSource, this, requestCanceler);
            }
        }
    }

    /**
     * Uses the caller's handle and leaves mRequestHandle as it was, so clearRequestTask does not
     * cancel this read.
     */
    public final void startRequest(int requestCode, Object obj, Url url, RequestHandle requestCanceler) {
        ApiRequest requestTask = this.mRequestTask;
        if (requestTask != null) {
            requestTask.request(requestCode, obj, url, 0, null, this, requestCanceler);
        }
    }

    /**
     * With checkLogin false the login check is skipped, and otherwise this matches the
     * five-argument startInsert.
     */
    public final void startInsert(int requestCode, Object obj, Url url, RequestBodyProvider requestValueSource, RequestHandle requestCanceler, boolean checkLogin) {
        if (!checkLogin || checkLogin()) {
            ApiRequest requestTask = this.mRequestTask;
            if (requestTask != null) {
                requestTask.request(requestCode, obj, url, 1, requestValueSource, this, requestCanceler);
            }
        }
    }

    /**
     * Returns true, meaning go ahead, when the context is not a BaseActivity or is one of the
     * setup, onboarding, settings, notice or challenge screens. On any other BaseActivity with no
     * account info it starts sign-in and returns false, so the caller sends nothing.
     */
    public boolean checkLogin() {
        Context context = this.mContextWeakReference.get();
        SignInManager accountManager = SignInManager.getInstance(context);

        if ((context instanceof SetupActivity)
        || (context instanceof OnboardingActivity) 
        || (context instanceof SettingsActivity) 
        || (context instanceof NoticeActivity) 
        || (context instanceof ChallengeActivity)) {
            return true;
        }

        if (!(context instanceof BaseActivity)) {
            return true;
        }

        BaseActivity activity = (BaseActivity) context;

        if (!accountManager.hasAccountInfo()) {
            // The progress lock skips only this call; sign-in is asked for either way.
            if (!this.mLoginProgressLock) {
                androidx.databinding.SharedUtils.S0(activity, false);
            }

            activity.startSignIn(Enums.MessageType.DEFAULT);

            return false;
        }
        return true;
    }

    /**
     * Clears the cache keyed by the executor's last url. Does nothing once the request task has
     * been cleared.
     */
    public final void clearCache() {
        ApiRequest requestTask = this.mRequestTask;
        if (requestTask != null) {
            CachedHttpClient.Companion.removeCache(requestTask.lastUrl);
        }
    }

    /**
     * Drops the request listener and clears the request task, so a screen that goes away hears no
     * more results.
     */
    public void release() {
        this.mListener = null;
        clearRequestTask();
    }

    /**
     * Cancels the newest read's handle, if there is one, and drops the ApiRequest. A second call
     * finds a null task and does nothing.
     */
    public void clearRequestTask() {
        if (this.mRequestTask != null) {
            if (this.mRequestHandle != null) {
                this.mRequestHandle.cancel();
            }
            this.mRequestTask = null;
        }
    }

    public Context getContext() {
        return (Context) this.mContextWeakReference.get();
    }

    public String getId() {
        return this.mId;
    }

    public RequestListener2 getRequestListener() {
        return this.mListener;
    }

    public ApiRequest getRequestTask() {
        return this.mRequestTask;
    }

    /**
     * Wraps the stored JSON in a new ApiResponse on each call, and wraps null before any response
     * or after a null one.
     */
    public ApiResponse getResponse() {
        return new ApiResponse(this.mResponseObject);
    }

    public boolean isProgressLock() {
        return this.mLoginProgressLock;
    }

    /**
     * The call ends silently when no listener is set or the activity is finishing. A null response
     * reports INVALID_RESPONSE only while the network is available, so offline failures reach no
     * listener.
     */
    @Override
    public void onRequestComplete(int requestCode, Object obj, Url url, ApiResponse response) {
        if (this.mListener == null) {
            PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "onRequestComplete() > listener is null !!!");
            return;
        }

        Context context = (Context) this.mContextWeakReference.get();
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "Activity is finishing, there's no activity to call back");
            return;
        }

        if (response == null) {
            this.mResponseObject = null;
            PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "Response is null !!!");
            if (NetworkUtils.isNetworkAvailable()) {
                this.mListener.onRequestError(requestCode, obj, BaseController.Error.INVALID_RESPONSE, null);
            }
            return;
        }

        // Stored before the code checks, so getResponse also reflects responses that never reach
        // the listener.
        this.mResponseObject = response.toJson();
        Context context2 = this.mContextWeakReference.get();

        // Account and session error codes are handled on the UI before the listener is notified.
        if (context2 instanceof Activity) {
            Activity activity = (Activity) context2;
            String str = response.code;

            // These session codes show a session-expired dialog but do not return, so the response
            // still goes on to the delivery logic below. The cast requires the activity to be a
            // FragmentActivity.
            if ("LIC_4102".equals(str) 
                || "SCOM_6201".equals(str) 
                || "SCOM_6301".equals(str) 
                || "SCOM_6401".equals(str)
            ) {
                if (!activity.isFinishing()) {
                    PLogger.logError("U0.a", PLog.LogCategory.COMMON, "Access token is expired!!! showing an error dialog ... ");
                    
                    FragmentActivity fragmentActivity = (FragmentActivity) context2;
                    kotlin.reflect.ScreenHelpers.showDialog(fragmentActivity, CountryAgreement.newErrorDialog(
                        Enums.ErrorType.SESSION_EXPIRED, 
                        0, 
                        new ActionDispatcher(context2, 12), 
                        null
                    ));
                } else {
                    PLogger.logError("U0.a", PLog.LogCategory.COMMON, "Access token is expired, but activity is finishing ... ");
                }
            }
            else if ("SCOM_5002".equals(str)) {
                if (!activity.isFinishing()) {
                    PLogger.logDebug("U0.a", PLog.LogCategory.COMMON, "Account has been blocked");

                    if (context2 instanceof Activity) {
                        activity.finishAffinity();
                    }
                    context2.startActivity(new Intent(context2, BlockedAccountActivity.class));
                    return;
                }
            }
            else if ("ACC_2001".equals(str)) {
                if (!activity.isFinishing()) {
                    PLogger.logDebug("U0.a", PLog.LogCategory.COMMON, "Account has been suspended");

                    // The message ends with the suspension expiry time in milliseconds after "##".
                    String message = response.message;
                    String[] dates = null;
                    if (!TextUtils.isEmpty(message)) {
                        String[] split = message.split("##");
                        if (split.length > 0) {
                            // The last "##" piece, or the whole message if it has no "##", is
                            // parsed as epoch milliseconds. For example, "text##86400000" gives
                            // month 01 and day 02 at UTC, and the values shift with the device's
                            // zone. A tail that is not a number throws NumberFormatException.
                            String timeStamp = split[split.length - 1];
                            if (!TextUtils.isEmpty(timeStamp)) {
                                long timeLong = Long.valueOf(timeStamp).longValue();
                                Date date = new Date(timeLong);
                                DateFormat monthDateFormat = new SimpleDateFormat("MM", Locale.getDefault());
                                DateFormat dateFormat = new SimpleDateFormat("dd", Locale.getDefault());
                                dateFormat.setTimeZone(TimeZone.getDefault());

                                dates = new String[]{monthDateFormat.format(date), dateFormat.format(date)};
                            }
                        }
                    }

                    // The dialog gets the month and day pair under expire_date. The listener is
                    // skipped whether or not the dialog is shown.
                    if (dates != null && !TextUtils.isEmpty(dates[0]) && !TextUtils.isEmpty(dates[1])) {
                        FragmentActivity fragmentActivity = (FragmentActivity) context2;
                        SuspendedUserDialogFragment mDialog = new SuspendedUserDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putStringArray("expire_date", dates);
                        mDialog.setArguments(bundle);

                        kotlin.reflect.ScreenHelpers.showDialog(fragmentActivity, mDialog);
                    } else {
                        PLogger.logWarning("U0.a", PLog.LogCategory.COMMON, "showSuspendedUserDialog(), invalid parameter");
                    }
                    return;
                }
            }
            else if ("SCOM_1012".equals(str)
                && !activity.isFinishing()
            ) {
                PLogger.logDebug("U0.a", PLog.LogCategory.COMMON, "Invalid service country");
                activity.finishAffinity();
                Intent intent = new Intent(context2, InvalidServiceCountryActivity.class);
                context2.startActivity(intent);
                return;
            }
        }

        // SCOM_6202 resets the app state and never reaches the listener.
        boolean isAppIdValid = !"SCOM_6202".equals(response.code);
        if (!isAppIdValid) {
            PLogger.logError("n1.j", PLog.LogCategory.NETWORK, "Token is Invalid!! Code : " + response.code);
        }

        if (isAppIdValid) {
            // SCOM_1401 resets the app state only when the url is known, its path is not the
            // own-profile path and an account is signed in. Every other case is delivered, a
            // success to onRequestSuccess and anything else to onRequestError with the server
            // code.
            if (!"SCOM_1401".equals(response.code)
                || url == null
                || url.getPath().equals(Artist.PROFILE_ME_URL.getPath())
                || !SignInManager.getInstance((Context) this.mContextWeakReference.get()).hasAccountInfo()
            ) {
                if (response.isSuccess()) {
                    this.mListener.onRequestSuccess(requestCode, obj, url, response);
                } else {
                    this.mListener.onRequestError(requestCode, obj, BaseController.Error.INVALID_RESPONSE, response.code);
                }
            } else {
                org.bouncycastle.i18n.SharedHelpers.resetAppState();
            }
        } else {
            PLogger.logError("U0.a", PLog.LogCategory.COMMON, "AppId is invalid, signing out ...");
            org.bouncycastle.i18n.SharedHelpers.resetAppState();
        }
    }

    /**
     * Replaces only the weak reference; the ApiRequest built from the first context stays.
     */
    public void setContext(Context context) {
        this.mContextWeakReference = new WeakReference<>(context);
    }

    public void setId(String str) {
        this.mId = str;
    }

    public void setProgressLock(boolean z) {
        this.mLoginProgressLock = z;
    }

    public void setRequestListener(RequestListener2 listener) {
        this.mListener = listener;
    }

    /**
     * Sends an insert (1) at once and returns its response, with no login check and no listener
     * passed; returns null when no request task exists.
     */
    public final ApiResponse startInsertSync(Url url, RequestBodyProvider requestValueSource, RequestHandle requestCanceler) {
        if (this.mRequestTask != null) {
            return this.mRequestTask.requestSync(1, url, requestValueSource, requestCanceler);
        }
        return null;
    }

    /**
     * Builds the request with mode 4 (sent without an access token) and this controller as
     * listener, then starts it. No login check is made.
     */
    public final void startRequestWithoutAccessToken(int requestCode, Url url) {
        if (this.mRequestTask != null) {
            // No handle is kept, unlike startRequest, so clearRequestTask cannot cancel this
            // request.
            RequestParams request = this.mRequestTask.requestCore(requestCode, null, url, 0, null, this, null);
            request.requestType = 4;
            this.mRequestTask.start(request);
        }
    }

    /**
     * Same as startInsertSync but passes 2, the update value.
     */
    public final ApiResponse startUpdateSync(Url url, RequestBodyProvider requestValueSource, RequestHandle requestCanceler) {
        if (this.mRequestTask != null) {
            return this.mRequestTask.requestSync(2, url, requestValueSource, requestCanceler);
        }
        return null;
    }
}
