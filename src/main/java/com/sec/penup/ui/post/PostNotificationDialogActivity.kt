/*
 * Shows an error dialog for a failed post and reports the user's choice back to PostService. Each
 * Intent, whether at creation or later through onNewIntent, is read for its action and tag. A
 * POST_SERVICE_FAIL action opens the dialog, any other action closes the screen, and a missing
 * action or tag does nothing. Retry sends POST_SERVICE_FAIL_RETRY and cancelling sends
 * POST_SERVICE_FAIL_LATER_FROM_DIALOG, each with the tag, and both then finish.
 */
package com.sec.penup.ui.post

import android.content.DialogInterface
import android.content.Intent
import callback.ErrorActionCallback
import android.os.Bundle
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.agreement.CountryAgreement

class PostNotificationDialogActivity : BaseActivity() {
    // Cancelling the dialog leaves the failed post for later, as the dialog's later action.
    private val dialogListener = DialogInterface.OnCancelListener {
        // Reads lastTag at the moment of cancelling, so it uses the tag of the latest Intent that
        // reached the dialog branch.
        sendToPostService("android.penup.intent.action.POST_SERVICE_FAIL_LATER_FROM_DIALOG", lastTag)
    }
    private var lastTag: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        PLog.logInfo(TAG, LogCategory.COMMON, "onCreate")

        showDialog(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Replacing the stored Intent keeps getIntent in step with the one being shown.
        setIntent(intent)
        showDialog(intent)
    }

    private fun showDialog(intent: Intent) {
        val action = intent.action
        val tagString = intent.getStringExtra("android.penup.intent.extra.EXTRA_POST_SERVICE_TAG")
        PLog.logInfo(TAG, LogCategory.UI, "showDialog // action = $action, tagString = $tagString")

        // With no action or no tag, the activity neither shows a dialog nor finishes.
        if (action != null && tagString != null) {
            lastTag = tagString
            if ("android.penup.intent.action.POST_SERVICE_FAIL" == action) {
                CountryAgreement.newErrorDialog(
                    Enums.ErrorType.POST_FAIL,
                    0,
                    ErrorActionCallback { sendToPostService("android.penup.intent.action.POST_SERVICE_FAIL_RETRY", tagString) },
                    dialogListener
                ).also {
                    kotlin.reflect.ScreenHelpers.showDialog(
                        this,
                        it
                    )
                }
            } else {
                finish()
            }
        }
    }

    /** Hands the failed post's tag to PostService under the action, then closes this screen. */
    private fun sendToPostService(serviceAction: String, tag: String?) {
        startService(Intent(this, PostService::class.java).setAction(serviceAction)
            .putExtra("android.penup.intent.extra.EXTRA_POST_SERVICE_TAG", tag))
        finish()
    }

    companion object {
        private const val TAG = "com.sec.penup.ui.post.PostNotificationDialogActivity"
    }
}
