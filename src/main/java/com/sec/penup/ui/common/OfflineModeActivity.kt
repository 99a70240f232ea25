/*
 * Shows an offline screen with two choices: retry the network or go to drafts. On creation it
 * sizes both buttons to a share of the screen width. A retry tap launches a coroutine that checks
 * the network on the IO dispatcher and may check once more after a delay. When the network is
 * back, forwardAndFinish passes on the intent this screen was opened with.
 */
package com.sec.penup.ui.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.ActivityOfflineModeBinding
import com.sec.penup.ui.draft.DraftListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OfflineModeActivity : BaseActivity() {
    /**
     * Holds the most recent retry coroutine; each tap replaces it before the completion callback
     * is attached.
     */
    var job: Job? = null

    companion object {
        val TAG = OfflineModeActivity::class.java.canonicalName ?: "OfflineModeActivity"

        /**
         * With an Intent under EXTRA_INTENT, it starts that intent when "is_start_activity" is
         * true or missing, otherwise returns it as the result; with no wrapped intent, or no
         * intent at all, the result is a bare RESULT_OK.
         */
        fun forwardAndFinish(activity: OfflineModeActivity) {
            activity.intent?.run {
                getParcelableExtra<Intent?>(Intent.EXTRA_INTENT)?.let { intent ->
                    if (getBooleanExtra("is_start_activity", true)) {
                        activity.startActivity(intent)
                    } else {
                        activity.setResult(Activity.RESULT_OK, intent)
                    }
                } ?: activity.setResult(Activity.RESULT_OK)
            } ?: activity.setResult(Activity.RESULT_OK)
            // Every branch above ends here, so the offline screen always closes once forwarding is
            // decided.
            activity.finish()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val binding = ActivityOfflineModeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        super.setupToolbar()
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // These casts require both buttons to sit directly in a LinearLayout.
        val tryAgainParam = binding.tryAgainBtn.layoutParams as LinearLayout.LayoutParams
        val draftsParam = binding.goToDraftsBtn.layoutParams as LinearLayout.LayoutParams

        // On a 1080 px wide screen the narrow ratio gives 648 px and the wide ratio gives about
        // 557 px.
        val ratio = if (UiUtils.isWideLayout(this)) {
            0.516f
        } else {
            0.6f
        }

        draftsParam.width = (UiUtils.getScreenWidth(this) * ratio).toInt()
        // Both buttons share the width computed for the drafts button.
        tryAgainParam.width = draftsParam.width

        binding.tryAgainBtn.layoutParams = tryAgainParam
        binding.goToDraftsBtn.layoutParams = draftsParam

        binding.tryAgainBtn.setOnClickListener {
            job = lifecycleScope.launch {
                // Turning off clicks stops further taps from starting overlapping retries while
                // this one is running.
                binding.tryAgainBtn.isClickable = false
                if (withContext(Dispatchers.IO) { NetworkUtil.isNetworkAvailable() }) {
                    PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Try again immediately")
                    forwardAndFinish(this@OfflineModeActivity)
                } else {
                    PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Try again after delay")
                    // The progress dialog appears only on the slower, delayed path.
                    showProgressDialog(true)
                    // Check the network once more after a short wait
                    delay(2500)
                    // If the network is still unavailable after the wait, nothing is forwarded and
                    // the activity stays open (RetryJobCallback takes the progress dialog down).
                    if (withContext(Dispatchers.IO) { NetworkUtil.isNetworkAvailable() }) {
                        forwardAndFinish(this@OfflineModeActivity)
                    }
                }
            }
            // However the retry ends, its progress dialog goes and the button takes a tap again.
            job?.invokeOnCompletion(RetryJobCallback(this, binding))
        }
        binding.goToDraftsBtn.setOnClickListener {
            // The draft list is told it was entered in offline mode; it starts a new task
            // without the network check.
            val intent = Intent(this, DraftListActivity::class.java)
            intent.putExtra("keyDraftListEntryType", Enums.EntryType.OFFLINE)
            // Clearing the task also removes this offline screen and anything below it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivityChecked(intent, false)
        }
    }
}
