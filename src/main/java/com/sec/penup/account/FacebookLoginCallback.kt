/*
 * Turns the Facebook SDK's login result into controller state. On success the controller is marked
 * opened, the access token and its expiry go into SnsTokenStore, and the Graph API is asked for
 * the user's id, name, email and link. Cancel sets CLOSED and error sets OPEN_FAILED, and each
 * reports the new state through the controller's snsCallback.
 */
package com.sec.penup.account

import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import com.sec.penup.account.SnsController.SnsState
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory

class FacebookLoginCallback(val controller: FacebookSnsController) :
    FacebookCallback<LoginResult> {
    override fun onSuccess(loginResult: LoginResult) {
        val accessToken = loginResult.accessToken
        val status = SnsState.SNS_STATE_OPENED
        controller.state = status
        val tokenStore = SnsTokenStore.instance
        tokenStore.getTokens(SnsType.FACEBOOK).token = accessToken.token
        // The expiry time in milliseconds is stored in issuedAt; isSnsSignedIn treats the token as
        // expired once the current time reaches it.
        val expires = AccessToken.getCurrentAccessToken()?.expires
        if (expires != null) {
            tokenStore.getTokens(SnsType.FACEBOOK).issuedAt = expires.time
        }
        val currentAccessToken = AccessToken.getCurrentAccessToken()
        if (currentAccessToken != null) {
            // The profile response arrives asynchronously at the callback built from the
            // controller; snsCallback is not told anything on this path.
            val request = GraphRequest.newMeRequest(
                currentAccessToken, com.facebook.login.widget.a_2(
                    controller, 17
                )
            )
            val parameters = Bundle()
            parameters.putString("fields", "id, name, email, link")
            request.parameters = parameters
            request.executeAsync()
        } else {
            PLog.logError(
                "com.sec.penup.account.h",
                LogCategory.SNS_AUTH,
                "Failed get user info : accessToken is null"
            )
            controller.snsCallback?.onStateChanged(controller.state)
        }
    }

    override fun onCancel() {
        controller.state = SnsState.SNS_STATE_CLOSED
        controller.snsCallback?.onStateChanged(controller.state)
    }

    override fun onError(exception: FacebookException) {
        controller.state = SnsState.SNS_STATE_OPEN_FAILED
        controller.snsCallback?.onStateChanged(controller.state)
    }

}
