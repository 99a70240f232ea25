package com.sec.penup.account

import android.content.Context
import com.sec.penup.account.SnsController.SnsError
import com.sec.penup.account.SnsController.SnsState
import com.sec.penup.common.Enums.AccountProcessStatus

internal class AccountSnsListener(
    private val loginManager: SnsSignInProvider,
    private val context: Context?,
    // The Facebook and Twitter sign-ins' listeners only report a failure: their login screens' results reach the
    // sign-in screen, which asks the token itself (requests 64206, 4006).
    private val signsInWhenOpened: Boolean = true,
) : SnsCallback, SnsInfoCallback {

    /**
     * Same listener with the two arguments in the opposite order; both build an identical
     * instance.
     */
    constructor(context: Context?, loginManager: SnsSignInProvider) : this(loginManager, context)

    override fun onError(errorCode: SnsError, errorMsg: String?) {
        SnsSignInProvider.showSnsError(context, errorCode, errorMsg, false)
    }

    /**
     * An opened session signs in with the token the network handed over (SnsSignInProvider.signIn finds it
     * stored); an open failure is reported to the sign-in listener, as FAIL; an open failure or a cancelled login
     * (CLOSED) answers the requests waiting on a refreshed token (addExpiredListener) with FAIL, and the next
     * refusal asks again.
     */
    override fun onStateChanged(state: SnsState) {
        if (state == SnsState.SNS_STATE_OPENED) {
            if (signsInWhenOpened) {
                loginManager.signIn(context, loginManager.listener, false)
            }
        } else if (state == SnsState.SNS_STATE_OPEN_FAILED) {
            val listener = loginManager.listener
            listener?.onAccountProcessed(AccountProcessStatus.FAIL)
        }
        if (state == SnsState.SNS_STATE_OPEN_FAILED || state == SnsState.SNS_STATE_CLOSED) {
            val waiting = loginManager.listeners
            loginManager.listeners = null
            waiting?.forEach { it?.onAccountProcessed(AccountProcessStatus.FAIL) }
        }
    }

    //update email
    override fun onSnsAuthResult(snsAccount: SnsAccount) {
        // Without a context the email update is skipped.
        if (context != null) {
            loginManager.updateEmail(context.applicationContext, snsAccount.email)
        }
    }
}
