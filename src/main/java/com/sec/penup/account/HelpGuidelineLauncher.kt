package com.sec.penup.account

import android.content.Context
import android.content.Intent
import com.sec.penup.ui.settings.HelpSettingActivity

/** Opens the help screen, where the community guidelines stand (a profile the admin modified points there). */
object HelpGuidelineLauncher {

    @JvmStatic
    fun launch(context: Context) {
        val intent = Intent(context, HelpSettingActivity::class.java)
        // NEW_TASK lets a non-Activity context start it; an open help screen is reused.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }
}
