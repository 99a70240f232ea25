/*
 * Shows an airplane-mode alert whose body text depends on whether the layout is wide, then routes
 * the user onward through the activity held by activityHolder. The Settings button opens the
 * system airplane-mode settings. Cancel and the negative button both open the offline screen.
 * Every path casts the holder's target to SplashActivity, so the dialog must only be shown with a
 * holder wrapping that activity.
 */
package com.sec.penup.ui.common.dialog

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.SplashActivity
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import app.observer.EventRouter

class AirplaneModeAlertDialogFragment: WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener {

    @JvmField
    var activityHolder: EventRouter? = null

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {

        // Wide layouts get the tablet wording and all others get the phone wording; both use the
        // same title and buttons.
        val message = if (UiUtils.isWideLayout(context)) {
            getString(R.string.airplane_mode_popup_body_tablet).toString()
        } else {
            getString(R.string.airplane_mode_popup_body_phone).toString()
        }

        // The fragment is the listener for both buttons and for cancel, so onClick and onCancel
        // below receive every outcome of the dialog.
        return WinsetAlertDialogBuilder(requireContext(), true).apply {
            setTitle(R.string.airplane_mode_popup_title)
            setMessage(message)
            this.setPositiveButton(R.string.settings, this@AirplaneModeAlertDialogFragment)
                .setNegativeButton(R.string.dialog_cancel, this@AirplaneModeAlertDialogFragment)
                .setOnCancelListener(this@AirplaneModeAlertDialogFragment)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling, for example with back or an outside touch, follows the same route as the
        // negative button, using request code 6202.
        activityHolder?.let {
            (it.target as SplashActivity).startOfflineActivityForResult(6202)
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        activityHolder?.let {
            val activity: BaseActivity = it.target as SplashActivity
            when(which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    val settingsIntent = Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS)
                    // If no activity handles the settings intent, the error is logged and the
                    // offline screen is opened instead. The framework's start is called, as
                    // startActivityForResultChecked catches the error itself.
                    try {
                        // The result comes back to the activity under request code 6201, which
                        // lets it tell a return from settings apart from the offline route's 6202.
                        activity.startActivityForResult(
                            settingsIntent,
                            6201, null)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                        activity.startOfflineActivityForResult(6202)
                    }
                }
                else -> activity.startOfflineActivityForResult(6202)
            }
        }


    }

    override fun setupDialogArguments(savedInstanceState: Bundle?) {

    }

    override fun configureDialog(savedInstanceState: Bundle?, alertDialog: AlertDialog) {

    }

    companion object {
        const val NO_RESULT = 0
    }
}
