package com.sec.penup.ui.main

import app.web.SignInManager
import com.sec.penup.common.tools.PenUpApp

/**
 * Which optional tabs the main screen adds: the feed only for a signed-in account, and no
 * challenges tab for a child account.
 */
object FeatureFlags {

    @JvmStatic
    fun isFeedEnabled(): Boolean {
        val signInManager = SignInManager.getInstance(PenUpApp.instance)
        return signInManager.hasAccountInfo() && !signInManager.isGuest
    }

    @JvmStatic
    fun isChallengeDisabled(): Boolean = SignInManager.getInstance(PenUpApp.instance).isChild()
}
