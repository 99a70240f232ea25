/*
 * Decides whether to show the sub-display alert and records the outcome in showDialog. On a
 * pen-supported device running on the secondary display (a null device flag counts as no), the
 * dialog appears while IS_SUB_DISPLAY_POPUP_NEEDED is true or unset, and showDialog becomes true.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.app.Activity
import android.content.SharedPreferences
import com.sec.penup.ui.common.BaseActivity
import app.dialog.ConfigDismissDialog
import app.util.AppUtils
import app.util3.DisplayUtils
import app.util3.PreferenceStores
import java.util.concurrent.atomic.AtomicBoolean

internal class SubScreenAlertDialogAction(
    private val isPenSupportedDevice: Boolean?,
    private val showDialog: AtomicBoolean,
) : Function1<Activity, Unit> {
    override fun invoke(activity: Activity) {
        if (java.lang.Boolean.TRUE == isPenSupportedDevice && DisplayUtils.isSecondaryDisplay(activity.resources.configuration)) {
            if ((PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean(
                    "IS_SUB_DISPLAY_POPUP_NEEDED",
                    true
                )
            ) {
                AppUtils.showWinsetFragment(activity as BaseActivity, ConfigDismissDialog())
                showDialog.set(true)
            }
        } else {
            // showDialog is set false only outside the pen-and-secondary-display case. On the
            // secondary display with the preference false, it keeps its previous value.
            showDialog.set(false)
        }
    }
}
