/*
 * Opens TwitterSignInActivity for a result and marks the shared account state as opening; the
 * result arrives under request code 4006 in the calling activity.
 */
package com.sec.penup.account

import android.app.Activity
import android.content.Intent
import com.sec.penup.account.SnsController.SnsState
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.ui.common.TwitterSignInActivity

class TwitterSignInController : AccountStateHolder() {



    companion object {
        const val TYPE_TWITTER : Int = 0
    }

    fun startSignIn(context : Activity) {
        PLog.logInfo("com.sec.penup.account.g0", LogCategory.SNS_AUTH, "Twitter sign in")
        val intent = Intent(context, TwitterSignInActivity::class.java)
        context.startActivityForResult(intent, 4006)
        // OPENING makes SnsSignInProvider.signIn report FAIL instead of opening a second screen.
        state = SnsState.SNS_STATE_OPENING
    }


}
