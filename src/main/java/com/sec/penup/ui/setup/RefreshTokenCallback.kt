package com.sec.penup.ui.setup

import android.app.Activity
import com.sec.penup.common.tools.PLog.LogCategory
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util3.PLogger

/**
 * Type 0 handles token refresh replies and needs an Activity in data. Other types hand the outcome
 * on through resume or resumeWithException.
 */
class RefreshTokenCallback(val data: Any?, val type: Int) : Callback<Any?> {
    // (A plan-source role, toPlan/getList/isSingle over a list of plan entries, stood here: no
    // caller builds it and its types stand nowhere in the tree or on the class path.)

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        when (type) {
            0 -> {
                PLogger.e("com.sec.penup.ui.setup.SaResponseReceiverActivity", LogCategory.NETWORK, "refreshToken() is failed")
                t.printStackTrace()
            }
            else -> {
                (data as CancellableContinuation<Any?>).resumeWithException(t)
            }
        }
    }

    /**
     * Type 0 saves the tokens or, on a null body, restarts sign-in. Other types resume with the
     * whole Response rather than its body, so the receiver checks the HTTP status itself.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (type) {
            0 -> {
                val tokenResponse = response.body() as SaTokenResponse?
                if (tokenResponse == null) {
                    PLogger.e("com.sec.penup.ui.setup.SaResponseReceiverActivity", LogCategory.NETWORK, "response of refreshToken() is null")
                    SaResponseReceiverActivity.startSaSignIn(data as Activity)
                } else {
                    SaResponseReceiverActivity.saveTokens(tokenResponse)
                }
            }
            else -> {
                (data as CancellableContinuation<Any?>).resume(response!!)
            }
        }
    }
    override fun toString(): String {
        return when (type) {
            // Type 2 wraps the text in angle brackets: "abc" gives "<abc>" and null gives
            // "<null>".
            2 -> "<" + (data as String?) + ">"
            else -> super.toString()
        }
    }

}
