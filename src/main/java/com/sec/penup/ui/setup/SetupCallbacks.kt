/*
 * Groups several callbacks whose owner type depends on the method called. onAgreementResult
 * expects a SetupFragment, onApplyWindowInsets a SetupActivity, and accept an
 * OnboardingAgreementFragment or a SignInActivity, depending on kind. Each method casts owner on
 * entry, so the wrong owner throws ClassCastException. When the user agrees, the agreement is sent
 * to the server and a one-time reminder push is scheduled; when they refuse, the progress dialog
 * is hidden and the activity finished. The insets handler pads the view so its content clears the
 * system bars and the keyboard.
 */
package com.sec.penup.ui.setup

import app.analytics.AnalyticsTracker
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.DateUtil
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.internal.fcmpush.NotiManager.ReminderWorker
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.common.BaseActivity
import java.util.concurrent.TimeUnit
import com.sec.penup.internal.fcmpush.NotiManager
import kotlin.reflect.ScreenHelpers
import kotlinx.coroutines.launch
import io.reactivex.functions.Consumer

class SetupCallbacks(private val owner: Any, private val kind: Int) :
    Consumer<Any?>, OnApplyWindowInsetsListener {

    /**
     * Returns at once when the fragment has no activity, so neither branch runs.
     */
    fun onAgreementResult(hasUserAgreed: Boolean) {
        val fragment: SetupFragment = owner as SetupFragment
        val activity = fragment.activity ?: return
        var baseActivity: BaseActivity? = null
        if (hasUserAgreed) {
            val accountRequest = fragment.requestController
            if (accountRequest != null) {
                // Posts to the artist agree URL with the request's id appended. Without a request
                // controller this step is skipped, but the reminder is still scheduled.
                accountRequest.startInsert(
                    1,
                    null,
                    Url.withAppendedId(Artist.AGREE_URL, accountRequest.id),
                    null,
                    null,
                    false
                )
            }
            NotiManager.getInstance()
            val applicationContext = CommonUtils.getInstance().applicationContext
            AnalyticsTracker.sendEvent("Reminder", "SCHEDULE_REMINDER_PUSH", null)
            val signUpTime = System.currentTimeMillis()
            // One timestamp is used both for the stored sign-up time and for the delay below, so
            // the two always agree.
            PreferenceRegistry.notificationPreferences.putLong(signUpTime, "key_sign_up_time")
            // The delay runs until DateUtil.nextWeekNineAm. For example, if that returns a time
            // exactly seven days ahead, the delay is 604,800,000 ms.
            val diffTimeReminderEvent = DateUtil.nextWeekNineAm(signUpTime).timeInMillis - signUpTime

            val reminderRequestBuilder = OneTimeWorkRequest.Builder(ReminderWorker::class.java)
            // The tag lets other code look up or cancel this work through WorkManager by tag.
            reminderRequestBuilder.addTag("REMINDER_CHANNEL_ID")
            val unit = TimeUnit.MILLISECONDS
            reminderRequestBuilder.setInitialDelay(diffTimeReminderEvent, unit)
            val reminderRequest = reminderRequestBuilder.build()
            val workManager = WorkManager.getInstance(applicationContext)
            workManager.enqueue(reminderRequest)
            // The agreed path returns without hiding the progress dialog or finishing the
            // activity.
            return
        }
        // An activity that is not a BaseActivity is still finished, just without the progress
        // dialog call.
        if (activity is BaseActivity) {
            baseActivity = activity
        }
        if (baseActivity != null) {
            baseActivity.showProgressDialog(false)
        }
        activity.finish()
    }

    override fun onApplyWindowInsets(
        source: View,
        inoutInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val activity: SetupActivity = owner as SetupActivity
        val systemBarsInsets = UiUtils.getSystemBarInsets(inoutInsets)
        val isImeVisible = inoutInsets.isVisible(WindowInsetsCompat.Type.ime())
        val imeInsets = inoutInsets.getInsets(WindowInsetsCompat.Type.ime())
        // While the keyboard is visible, its inset replaces the bottom system-bar inset. For
        // example, a 48 px navigation bar and an 800 px keyboard give a bottom padding of 800.
        val bottom = if (isImeVisible) imeInsets.bottom else systemBarsInsets.bottom

        // getSafeInsets returns the side padding as a pair: first for left, second for right.
        val leftRight = UiUtils.getSafeInsets(activity, inoutInsets)
        source.setPadding(leftRight.first, systemBarsInsets.top, leftRight.second, bottom)
        // The insets are returned unconsumed, so child views still receive them.
        return inoutInsets
    }

    override fun accept(value: Any?) {
        // Kind 0 stores the skip state on the onboarding fragment, then forwards it in the
        // fragment's lifecycle scope. Other kinds expect a SignInActivity, and only a true value
        // calls g_2.c0.
        when (kind) {
            0 -> {
                val fragment: OnboardingAgreementFragment = owner as OnboardingAgreementFragment
                val skipped = value as Boolean
                fragment.isSkipped0 = skipped
                // lifecycleScope runs on the main dispatcher and is cancelled when the fragment is
                // destroyed, so the view update happens on the main thread. If viewHolder is null,
                // nothing is updated.
                fragment.lifecycleScope.launch {
                    fragment.viewHolder?.updateButtonState(skipped)
                }
            }

            else -> {
                val activity = owner as SignInActivity
                // A false value does nothing.
                if (value as Boolean) {
                    androidx.databinding.SharedUtils.c0(activity)
                }
            }
        }
    }
}
