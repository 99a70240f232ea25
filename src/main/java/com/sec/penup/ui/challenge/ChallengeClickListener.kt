/*
 * Handles clicks on the challenge screen, with the behaviour chosen by the type given at
 * construction. Type 0 hands the click on to the activity's floating button. Any other type works
 * on the challenge's notice, in this order: it checks the network, records the notice id as
 * checked in preferences, sends a read request to the server, opens the notice detail screen, and
 * logs an analytics event that depends on whether the notice is the latest challenge.
 */
package com.sec.penup.ui.challenge

import app.analytics.AnalyticsTracker
import android.content.Intent
import android.view.View
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.LogUtil
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.controller.DefaultController
import com.sec.penup.model.content.notice.Notice
import com.sec.penup.ui.notice.NoticeDetailActivity

class ChallengeClickListener (
        val activity: ChallengeActivity,
        val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type) {
            0 ->{
                // Type 0 re-dispatches the click as a click on the floating button, so both views
                // run the same action.
                activity.binding.fab.performClick()
            }
            else ->{
                // With no network, a toast is shown and the method returns before any preference
                // write, server call or navigation.
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                    return
                }
                val noticeItem = activity.challengeItem?.noticeItem
                if (noticeItem == null) {
                    LogUtil.i("com.sec.penup.ui.challenge.ChallengeActivity", PLog.LogCategory.UI, "noticeItem null")
                    return
                }

                val noticeId = noticeItem.id
                // A null id is not added to the set, but the set is still written below. When
                // checkedNoticeIds itself is null, an empty set is stored instead.
                if (noticeId != null) {
                    activity.checkedNoticeIds?.add(noticeId)
                }
                PreferenceRegistry.noticePreferences
                    .putStringSet("key_checked_new_notice_id_set", activity.checkedNoticeIds ?: mutableSetOf())

                val controller = DefaultController(activity)
                // Builds the read URL by appending the notice id to NOTICE_READ_URL and adding the
                // notice locale as languageCode; the third argument is passed as null.
                controller.startUpdate(1, Url.appendParameters(
                    Url.withAppendedId(Notice.NOTICE_READ_URL, noticeItem.id),
                    Url.Parameter("languageCode", noticeItem.locale)
                ), null)

                val intent = Intent()
                intent.setClass(activity, NoticeDetailActivity::class.java)
                // With CLEAR_TOP, an existing NoticeDetailActivity in the task is brought forward
                // and the activities above it are cleared, rather than a second copy being
                // stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("noticeId", noticeItem.id)
                activity.startActivity(intent)
                // The event label depends only on isLatestChallenge: introduction for the latest
                // challenge, epilogue for any other.
                if (noticeItem.isLatestChallenge) {
                    AnalyticsTracker.sendEvent(
                        "ChallengeDetail",
                        "CLICK_CHALLENGE_INTRODUCTION", null)
                } else {
                    AnalyticsTracker.sendEvent(
                        "ChallengeDetail",
                        "CLICK_CHALLENGE_EPILOGUE", null)
                }
            }
        }
    }
}
