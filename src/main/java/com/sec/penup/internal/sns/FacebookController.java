/*
 * Signs the user in to Facebook through the SDK's LoginManager and keeps the result in the shared
 * SnsInfoManager record for FACEBOOK. signIn registers the login callback and starts the login.
 * The hosting activity must then pass its result to onActivityResult, which hands it to the
 * CallbackManager so the callback can run. On success the token and expiry are stored, and a Graph
 * "me" request fetches id, name and email. That response saves everything to preferences and only
 * then reports the state to the listener. The token checks read the stored record, plus the live
 * SDK token in isTokenValid.
 */
package com.sec.penup.internal.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.internal.sns.SnsInfoManager.SnsType;

import java.util.Arrays;
import java.util.Date;

import org.json.JSONObject;

public class FacebookController extends SnsController {
    private static final String TAG = "com.sec.penup.internal.sns.a";

    /*package*/ FacebookController() {
        super();
    }

    /**
     * Routes activity results to the login callback; it is the instance passed to registerCallback
     * in signIn, so onActivityResult must forward to this one.
     */
    private CallbackManager callbackManager = CallbackManager.Factory
            .create();

    /**
     * Login outcome handler. On success the state listener is not told until the user-info
     * response arrives, while cancel and error report at once.
     */
    private FacebookCallback<LoginResult> callback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            AccessToken accessToken = loginResult.getAccessToken();
            if (accessToken != null) {
                state = SnsState.SNS_STATE_OPENED;
                SnsInfoManager.getInstance().getInfo(SnsType.FACEBOOK).setToken(accessToken.getToken());
                // Expiry is read from the SDK's current token, which the SDK sets on a successful
                // login, and is stored as epoch milliseconds for isTokenValid.
                long expire = AccessToken.getCurrentAccessToken().getExpires()
                        .getTime();
                SnsInfoManager.getInstance().getInfo(SnsType.FACEBOOK).setExpireDate(expire);

                requestUserInfo();
            } else {
                state = SnsState.SNS_STATE_CLOSED;
                if (stateListener != null) {
                    stateListener.onStateChanged(state);
                }
            }
        }

        @Override
        public void onCancel() {
            state = SnsState.SNS_STATE_CLOSED;
            if (stateListener != null) {
                stateListener.onStateChanged(state);
            }
        }

        @Override
        public void onError(FacebookException error) {
            state = SnsState.SNS_STATE_OPEN_FAILED;
            if (stateListener != null) {
                stateListener.onStateChanged(state);
            }
        }
    };

    private void requestUserInfo() {
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            GraphRequest request = GraphRequest.newMeRequest(accessToken,
                    (object, response) -> onUserInfoResponse(object, response));
            Bundle parameters = new Bundle();
            // onUserInfoResponse reads id, name and email from the object this request returns.
            parameters.putString("fields", "id, name, email, link");
            request.setParameters(parameters);
            request.executeAsync();
        } else {
            PLog.logError(TAG, PLog.LogCategory.SNS_AUTH, "Failed get user info : accessToken is null");
            // Reports the current state, which is OPENED when reached from onSuccess, even though
            // no user info was fetched.
            if (stateListener != null) {
                stateListener.onStateChanged(state);
            }
        }
    }

    private void onUserInfoResponse(JSONObject me, GraphResponse response) {
        try {
            FacebookRequestError error = response.getError();
            if (error != null) {
                SnsError snsError;
                // The error text is matched by substring in this order, so a message containing
                // both "email" and "password" maps to INVALID_EMAIL; anything unmatched becomes
                // UNKNOWN.
                if (error.getErrorMessage().matches(".*email.*")) {
                    snsError = SnsError.SNS_ERROR_INVALID_EMAIL;
                } else if (error.getErrorMessage().matches(".*password.*")) {
                    snsError = SnsError.SNS_ERROR_CHANGE_PASSWD;
                } else if (error.getErrorMessage().matches(".*expired.*")) {
                    snsError = SnsError.SNS_ERROR_TOKEN_EXPIRED;
                } else {
                    snsError = SnsError.SNS_ERROR_UNKNOWN;
                }

                if (stateListener != null) {
                    stateListener.onError(snsError, error.getErrorMessage());
                }
                PLog.logError(TAG, PLog.LogCategory.SNS_AUTH,  error.getErrorMessage());
                // Returning here skips the final state notification, so on a Graph error the
                // listener gets only onError.
                return;

            } else {
                // JSONObject.get throws if a field is absent, for example when no email came back;
                // the catch then reports onInfoError and saveInfo is not reached.
                SnsInfoManager.getInstance().getInfo(SnsType.FACEBOOK).setUserId(me.get("id").toString());
                SnsInfoManager.getInstance().getInfo(SnsType.FACEBOOK).setUserName(me.get("name").toString());
                SnsInfoManager.getInstance().getInfo(SnsType.FACEBOOK).setEmail(me.get("email").toString());

                SnsInfoManager.getInstance().saveInfo(PenUpApp.getInstance().getApplicationContext());
                PLog.logInfoIfEnabled(TAG, PLog.LogCategory.SNS_AUTH, "facebook connected");

                if (infoListener != null) {
                    infoListener.onInfoReceived(SnsInfoManager.getInstance().getInfo(SnsType.FACEBOOK));
                }
            }
        } catch (Exception e) {
            PLog.logError(TAG, PLog.LogCategory.SNS_AUTH, e.getMessage());
            if (infoListener != null) {
                infoListener.onInfoError(e.getMessage());
            }
        }

        // Reached after a saved response or a caught exception, so in both cases the listener
        // hears the state, still OPENED from onSuccess.
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }

    @Override
    public void signOut() {
        // Only CLOSED short-circuits; NONE, OPENED and OPEN_FAILED all go on to log out. The
        // stored SnsInfo is left unchanged.
        if (state == SnsState.SNS_STATE_CLOSED) {
            return;
        }

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            LoginManager.getInstance().logOut();
        }

        state = SnsState.SNS_STATE_CLOSED;
    }

    public boolean isInfoEmpty() {
        boolean result = false;
        if ( SnsInfoManager.getInstance().getInfo(SnsType.FACEBOOK)!=null) {
            // A null token counts as empty, but an empty string, as written by clearInfo, does
            // not, so this can disagree with hasToken.
            if (SnsInfoManager.getInstance().getInfo(SnsType.FACEBOOK).getToken()==null) {
                result = true;
            }
        }
        return result;
    }

    public boolean isTokenValid() {
        // Three checks in order: a non-empty stored token, a stored expiry still in the future,
        // and a live SDK token.
        if (TextUtils.isEmpty(SnsInfoManager.getInstance().getInfo(SnsType.FACEBOOK).getToken())) {
            PLog.logInfoIfEnabled(TAG, PLog.LogCategory.SNS_AUTH, "Facebook access Token is empty");
            return false;
        }

        long expire = SnsInfoManager.getInstance().getInfo(SnsType.FACEBOOK).getExpireDate();
        Date now = new Date();
        // Expiry equal to now counts as expired: expire 1000 and now 1000 returns false. A cleared
        // expiry of 0 always fails.
        if (now.getTime() >= expire) {
            PLog.logError(TAG, PLog.LogCategory.SNS_AUTH, "Facebook access Token is expired");
            return false;
        }

        return AccessToken.getCurrentAccessToken() != null;
    }

    public boolean hasToken() {
        String accessToken = SnsInfoManager.getInstance().getInfo(SnsType.FACEBOOK).getToken();
        return (accessToken != null && accessToken.length() != 0);
    }

    public final void onActivityResult(Activity activity,
            int requestCode, int resultCode, Intent data) {
        // A canceled result or a null activity never reaches the CallbackManager, so the callback
        // does not run from here; the SDK's current token is cleared instead.
        if (activity != null && resultCode != Activity.RESULT_CANCELED) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else {
            AccessToken.setCurrentAccessToken(null);
        }
    }

    public void signIn(Activity activity) {
        PLog.logInfoIfEnabled(TAG, PLog.LogCategory.SNS_AUTH, "facebook sign in ");

        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        // Logging out first makes the login start fresh rather than reuse the previous session.
        if (accessToken != null) {
            LoginManager.getInstance().logOut();
        }

        // Registered before the login starts, so the result later forwarded to callbackManager
        // reaches this callback.
        LoginManager.getInstance().registerCallback(callbackManager, callback);
        // Only the email read permission is asked for explicitly.
        LoginManager.getInstance().logInWithReadPermissions(activity,
                Arrays.asList("email"));
    }
}
