/*
 * Starts a Facebook login with the email read permission and closes it again, keeping the session
 * state that FacebookLoginCallback and SnsSignInProvider read.
 */
package com.sec.penup.account

import android.app.Activity
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.sec.penup.account.SnsController.SnsState
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory

class FacebookSnsController : AccountStateHolder() {
    /**
     * The SDK's login result reaches FacebookLoginCallback only when
     * SnsSignInProvider.onActivityResult hands it to this manager.
     */
    val callbackManager = CallbackManager.Factory.create()
    val callback = FacebookLoginCallback(this)

    fun startFacebookSignIn(context: Activity) {
        PLog.logInfo("com.sec.penup.account.h", LogCategory.SNS_AUTH, "facebook sign in ")
        if (AccessToken.getCurrentAccessToken() != null) {
            // An existing session is logged out first, so the login starts without the previous
            // token.
            LoginManager.getInstance().logOut()
        }
        LoginManager.getInstance().registerCallback(callbackManager, callback)
        LoginManager.getInstance().logInWithReadPermissions(
            context,
            listOf("email")
        )
    }

    fun signOut() {
        // When the state is already closed, repeated calls change nothing.
        if (this.state != SnsState.SNS_STATE_CLOSED) {
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut()
            }
            this.state = SnsState.SNS_STATE_CLOSED
        }
    }


}
