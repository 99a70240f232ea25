/*
 * Signs a user in through Twitter and keeps the Twitter access token in step with the shared
 * account state. Sign-in runs on the Twitter controller taken from SnsControlManager. When the
 * session opens, the state listener calls requestAccessToken again. That method reads the token
 * saved in SnsInfoManager and passes it to setAccessToken. setAccessToken stores the token, then
 * either wakes the listeners queued by requestValidAccessToken or asks AuthManager for the
 * account. Each sign-in path sets its own state listener on the one shared Twitter controller, and
 * mAccountListener keeps the most recent login listener for those later callbacks.
 */
package com.sec.penup.account.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sec.penup.account.auth.AuthManager.LoginListener;
import com.sec.penup.internal.sns.SnsControlManager;
import com.sec.penup.internal.sns.SnsController;
import com.sec.penup.internal.sns.SnsController.SnsStateListener;
import com.sec.penup.internal.sns.SnsController.SnsError;
import com.sec.penup.internal.sns.SnsController.SnsState;
import com.sec.penup.internal.sns.SnsInfoManager;
import com.sec.penup.internal.sns.SnsInfoManager.SnsType;
import com.sec.penup.internal.sns.TwitterController;
import com.sec.penup.common.tools.PLog;

import java.util.ArrayList;

class TwitterAccountController extends AccountController {
    /**
     * Returned by getTokenFieldName and getTokenSecretFieldName so the account layer can label the
     * Twitter token and secret.
     */
    private static final String HEADER_FIELD_NAME = "x-tw-authToken";
    private static final String TOKEN_SECRET_FIELD_NAME = "x-tw-tokenSecret";

    private final static String TAG = TwitterAccountController.class.getSimpleName();
    /**
     * Fetched once from SnsControlManager; the cast throws ClassCastException if the controller
     * registered for SnsType.TWITTER is not a TwitterController.
     */
    private final TwitterController mTWController;
    /**
     * Assigned only in requestAccessToken, so it is still null if startSignInActivity runs before
     * any requestAccessToken call; the state listeners check for that before reporting false.
     */
    private AuthManager.LoginListener mAccountListener;

    public TwitterAccountController() {
        super();
        mTWController = (TwitterController) SnsControlManager.getInstance().getSnsController(SnsType.TWITTER);
    }

    @Override
    public void startSignInActivity(final Activity activity, int requestCode) {
        // Once the session opens, requestAccessToken runs again with expired false to pick up the
        // token now available; a failed open reports false. Errors are ignored, and requestCode is
        // not used.
        mTWController.setStateListener(new SnsStateListener() {

            @Override
            public void onError(SnsError error, String errorMsg) {
            }

            @Override
            public void onStateChanged(SnsState state) {
                if (state == SnsState.SNS_STATE_OPENED) {
                    requestAccessToken(activity, mAccountListener, false);
                } else if (state == SnsState.SNS_STATE_OPEN_FAILED) {

                    if (mAccountListener != null) {
                        mAccountListener.onResult(false);
                    }
                }
            }
        });
        mTWController.signIn(activity);

    }

    @Override
    public void prepareSignIn(Context context) {
    }

    @Override
    public void logout() {
        mTWController.signOut();
    }

    @Override
    public void requestAccessToken(final Context context, final AuthManager.LoginListener listener, boolean expired) {
        // A saved non-empty token is used at once. Otherwise a sign-in starts only when the
        // session state is NONE or CLOSED, and any other state reports false straight away.
        String acceToken = SnsInfoManager.getInstance().getInfo(SnsType.TWITTER).getToken();
        // Kept for the state listener below and for setAccessToken, which hands it to AuthManager
        // as the account callback.
        mAccountListener = listener;
        if (!TextUtils.isEmpty(acceToken) && acceToken != null) {
            this.setAccessToken(context, acceToken);
        } else {
            SnsState curState = mTWController.getState();
            PLog.v(TAG, PLog.LogCategory.SSO_AUTH, "accessToken is empty, SnsState ? " + curState, new Throwable());
            // Example: no saved token and state CLOSED starts a new sign-in; on OPENED the
            // listener calls this method again, which takes the first branch if a token has been
            // saved by then.
            if (curState == SnsState.SNS_STATE_NONE || curState == SnsState.SNS_STATE_CLOSED) {
                mTWController.setStateListener(new SnsStateListener() {

                    @Override
                    public void onError(SnsError error, String errorMsg) {
                    }

                    @Override
                    public void onStateChanged(SnsState state) {
                        if (state == SnsState.SNS_STATE_OPENED) {
                            requestAccessToken(context, mAccountListener, false);
                        } else if (state == SnsState.SNS_STATE_OPEN_FAILED) {
                            if (mAccountListener != null) {
                                mAccountListener.onResult(false);
                            }
                        }
                    }
                });

                // Sign-in needs an Activity; with any other context it is logged and the
                // listener is told false.
                if (context instanceof Activity) {
                    mTWController.signIn((Activity) context);
                } else {
                    PLog.e(TAG, PLog.LogCategory.SSO_AUTH, "context is not Activity", new Throwable());
                    if (mAccountListener != null) {
                        mAccountListener.onResult(false);
                    }
                }
            } else {
                mAccountListener.onResult(false);
            }
        }
    }

    @Override
    public boolean isSignedIn(Context context) {
        // Validity comes from the Twitter session, not from whether a token is saved in
        // SnsInfoManager.
        return mTWController.isSessionValid(context);
    }

    @Override
    protected boolean hasTermsAndConditions() {
        return true;
    }


    @Override
    public String getTokenFieldName() {
        return HEADER_FIELD_NAME;
    }

    @Override
    public String getTokenSecretFieldName() {
        return TOKEN_SECRET_FIELD_NAME;
    }

    @Override
    public String getTokenSecret() {
        // Read from SnsInfoManager on each call, so it reflects whatever secret is saved there at
        // the time.
        return SnsInfoManager.getInstance().getInfo(SnsType.TWITTER).getTokenSecret();
    }


    @Override
    protected void setEmailIdFromAccount(Context context) {
        // The email comes from the saved Twitter info; context is not used.
        setEmailId(SnsInfoManager.getInstance().getInfo(SnsType.TWITTER).getEmail());
    }

    @Override
    public void setAccessToken(Context context, String accessToken) {
        PLog.v(TAG, PLog.LogCategory.SSO_AUTH, "setAccessToken()");

        // The token is written to SnsInfoManager and saved, even when null, before either branch
        // below runs.
        SnsInfoManager snsInfoMgr = SnsInfoManager.getInstance();
        snsInfoMgr.getInfo(SnsType.TWITTER).setToken(accessToken);
        snsInfoMgr.saveInfo(context);
        // A new non-null token while a renewal is pending finishes that renewal: the base stores
        // it, each queued listener gets true, the queue is dropped, and the account is not
        // requested. Example: held token A, pending queue, new token B notifies the queue; the
        // same token A falls through to the code below.
        if (accessToken != null && !accessToken.equals(mAccessToken) && mExpiredListenerList != null) {
            super.setAccessToken(context, accessToken);
            PLog.d(TAG, PLog.LogCategory.SSO_AUTH, "setAccessToken");
            int size = mExpiredListenerList.size();
            for (int i = 0; i < size; i++) {
                LoginListener listener = mExpiredListenerList.get(i);
                if (listener != null) {
                    listener.onResult(true);
                }
            }
            mExpiredListenerList.clear();
            mExpiredListenerList = null;
            return;
        }

        // Otherwise the base stores the token, and a non-empty token makes AuthManager fetch the
        // account with mAccountListener as callback.
        super.setAccessToken(context, accessToken);
        if (!TextUtils.isEmpty(accessToken)) {
            AuthManager.getInstance(context).requestAccountFromContext(mAccountListener);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Nothing to do for twitter.
    }

    @Override
    public void requestValidAccessToken(Context context, LoginListener listener) {
        // The first caller creates the queue and starts one sign-in; while the queue exists, later
        // callers only join it and are all released together by setAccessToken or
        // onReceiveValidAccessToken.
        if (mExpiredListenerList == null) {
            mExpiredListenerList = new ArrayList<LoginListener>();
            PLog.d(TAG, PLog.LogCategory.SSO_AUTH, "Request accessToken when first time");

            // This listener ignores every state and error, so queued listeners are released only
            // through setAccessToken or onReceiveValidAccessToken.
            mTWController.setStateListener(new SnsStateListener() {

                @Override
                public void onError(SnsError error, String errorMsg) {
                }

                @Override
                public void onStateChanged(SnsState state) {
                }
            });

            if (context instanceof Activity) {
                mTWController.signIn((Activity) context);
            } else {
                PLog.e(TAG, PLog.LogCategory.SSO_AUTH, "context is not Activity", new Throwable());
                // Dropping the queue lets the next call start a fresh sign-in; only this listener
                // hears false because no other has joined yet.
                mExpiredListenerList = null;
                if (listener != null) {
                    listener.onResult(false);
                }
                return;
            }

        }

        PLog.d(TAG, PLog.LogCategory.SSO_AUTH, "Add listener to expired listener list");
        // A null listener is still queued; both release loops skip nulls.
        mExpiredListenerList.add(listener);
    }

    @Override
    public void onReceiveValidAccessToken(Context context, String accessToken) {
        // Does nothing unless a token is already held and a renewal is pending.
        if (getAccessToken() == null || mExpiredListenerList == null) {
            return;
        }
        PLog.d(TAG, PLog.LogCategory.SSO_AUTH, "setAccessToken");
        // When the token is new, setAccessToken already releases and clears the queue, so the null
        // check below prevents a second notification; with an unchanged token the loop here does
        // the release.
        setAccessToken(context, accessToken);

        if (mExpiredListenerList != null) {
            int size = mExpiredListenerList.size();
            for (int i = 0; i < size; i++) {
                LoginListener listener = mExpiredListenerList.get(i);
                if (listener != null) {
                    listener.onResult(true);
                }
            }

            mExpiredListenerList.clear();
            mExpiredListenerList = null;
        }
    }
}
