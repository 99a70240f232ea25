/*
 * Shows an alert saying airplane mode is on and lets the user either open the system airplane-mode
 * settings or carry on offline. The positive button, the negative button and cancellation all act
 * through the activity held by eventRouter, which is cast to SplashActivity. When eventRouter is
 * null the dialog still closes, but nothing is started.
 */
package app.dialog

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import app.observer.EventRouter
import app.util3.DisplayUtils
import com.sec.penup.R
import com.sec.penup.ui.SplashActivity
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

class AirplaneModeDialog : WinsetDialogFragment(), DialogInterface.OnClickListener {
    var eventRouter: EventRouter? = null
    /**
     * Cancelling is treated like the negative button: offline mode starts with request code 6202.
     */
    public override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        val eh = eventRouter
        if (eh != null) {
            (eh.target as SplashActivity).startOfflineModeForResult(6202)
        }
    }

    override fun onClick(dialog: DialogInterface, which:Int) {
        val eh = eventRouter
        if (eh != null) {
            val activity: BaseActivity = eh.target as SplashActivity
            // Any button other than positive falls through to offline mode; in this dialog that is
            // only the negative button.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                try {
                    activity.startActivityForResultOrOffline(Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS), 6201, false)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }

            } else {
                activity.startOfflineModeForResult(6202)
            }
        }
    }

    override fun setupDialog(savedInstanceState: Bundle?) {

    }

    override fun createBuilder(): WinsetAlertBuilder {
        // Tablets get their own wording of the message, while the title and buttons stay the same.
        val msg = if (DisplayUtils.isTabletDevice(context)) getString(R.string.airplane_mode_enabled_msg_tablet) else getString(
            R.string.airplane_mode_enabled_msg
        )
        val builder = WinsetAlertBuilder(requireContext())
        builder.setTitle(R.string.airplane_mode_enabled_title)
                .setMessage(msg)
                .setPositiveButton(R.string.airplane_mode_enabled_btn, this)
                .setNegativeButton(R.string.cancel, this)
                .setOnCancelListener(this)
        return builder
    }
}
