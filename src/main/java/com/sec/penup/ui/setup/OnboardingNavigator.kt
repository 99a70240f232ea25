package com.sec.penup.ui.setup

import android.app.Activity
import android.content.Intent
import com.sec.penup.ui.SplashActivity

/**
 * The onboarding agreement step's way on: once the agreements are settled (sent, skipped or
 * nothing to send), the onboarding ends and the start screen runs again, which signs the guest in
 * with the guest id just stored and opens the main screen.
 */
class OnboardingNavigator(val activity: Activity?) {

    /** Whether a guest id existed when the agreement fragment was created (kept across recreation). */
    var hasGuestIdOnCreate = false

    fun proceed() {
        val activity = activity ?: return
        val intent = Intent(activity, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
    }
}
