/*
 * Handles a tap on a push notification, routes the user and then closes itself. Only an
 * ACTION_SELECT intent carrying an "fcm" bundle is routed. The payload's type and the sign-in
 * state decide whether the splash screen or the recent-activities list opens.
 */
package com.sec.penup.ui.notification

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.controller.ClickCountController
import com.sec.penup.controller.ClickCountController.ClickItemType
import com.sec.penup.controller.ClickCountController.Referrer
import com.sec.penup.internal.fcmpush.NotiManager
import com.sec.penup.ui.SplashActivity

import app.web.SignInManager
import fcm.toPushPayload
import app.navigation.NotificationHelper


class NotificationHandleActivity : AppCompatActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.run {
            NotiManager.getInstance()
            NotificationHelper.resetNotification(this@NotificationHandleActivity)
            if (action == ACTION_SELECT) {
                val signInManager = SignInManager.getInstance(this@NotificationHandleActivity)
                val data = getBundleExtra("fcm")
                data?.let {
                    val pushPayload = it.toPushPayload()
                    // A null type passes this nullable cast and, with a usable account, falls
                    // through to the recent-activities branch.
                    val type = pushPayload.type as NotiManager.Type?
                    if (!signInManager.isAccountValid() || !signInManager.hasAccountInfo() || type == NotiManager.Type.USER_AGREEMENT_REQUIRED) {
                        Intent(this@NotificationHandleActivity, SplashActivity::class.java).run {
                            // Clearing the task leaves the splash screen as the only activity, so
                            // Back cannot reach screens opened before the account was checked.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(this)
                        }
                    } else {
                        if (type == NotiManager.Type.FAVORITE_FANBOOK) {
                            // Only FAVORITE_FANBOOK pushes send a click-count request, tagged with
                            // the payload's fanbook id, before the list opens.
                            ClickCountController(
                                PenUpApp.getInstance().applicationContext,
                                ClickItemType.PUSH.toString(),
                                pushPayload.fanbookId as String?,
                                Referrer.PUSH_LIKE_FANBOOK.toString(),
                                null
                            ).request()
                        }
                        Intent(this@NotificationHandleActivity, RecentActivitiesActivity::class.java).run {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(this)
                        }
                    }
                }
            }
        }
        // Reached on every path, including a null intent, another action or a missing bundle, so
        // this activity never stays open.
        finish()
    }

    companion object {
        const val ACTION_SELECT: String = "ACTION_SELECT"
    }
}
