/*
 * Runs Facebook login through the SDK's LoginManager, asking for the email read permission. signIn
 * first logs out any current access token, so every attempt starts fresh. It then registers
 * callbackManager and loginCallback, which must be set before the call, and starts the login.
 * signOut does nothing once state is closed.
 */
package app.handler;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.sns.SnsController;

import java.util.Arrays;

import app.util3.PLogger;

public final class FacebookSignIn extends SnsSignIn {
    public CallbackManager callbackManager;

    public com.facebook.FacebookCallback<com.facebook.login.LoginResult> loginCallback;

    public void signIn(Activity activity) {
        PLogger.logDebug("y1.a", PLog.LogCategory.SNS_AUTH, "facebook sign in ");

        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }

        // Registering before logInWithReadPermissions lets the login result reach loginCallback
        // through callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, loginCallback);
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email"));
    }

    @Override
    public void signOut() {
        if (this.state == SnsController.SnsState.SNS_STATE_CLOSED) {
            return;
        }

        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }

        this.state = SnsController.SnsState.SNS_STATE_CLOSED;
    }
}
