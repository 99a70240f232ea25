/*
 * Shows the handler's palmRejectionDialog, then sets drawing_palm_rejection_popup_shown to true in
 * the settings prefs. The activity must be a FragmentActivity, or the cast throws.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.util.AppUtils
import app.util3.PreferenceStores

internal class PalmRejectionPopupAction(private val canvasHandler: CanvasHandler) :
    Function1<Activity, Unit> {
    override fun invoke(activity: Activity) {
        AppUtils.showWinsetFragment(activity as FragmentActivity, canvasHandler.palmRejectionDialog)
        PreferenceStores.settingPrefs.putBoolean("drawing_palm_rejection_popup_shown", true)
    }
}
