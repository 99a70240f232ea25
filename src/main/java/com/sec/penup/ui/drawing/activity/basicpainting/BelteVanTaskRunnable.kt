/*
 * Runs the activity action chosen by mode: 0 shows the palm rejection popup, 1 hides the replay
 * view, 2 hides the surface view, and any other value finishes a replay. Finishing stops the
 * replay, captures its bitmap and switches canvas mode before telling the user.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils

class BelteVanTaskRunnable(
    private val activity: SpenBelteVanActivity,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                activity.showPalmRejectionPopup()
            }

            1 -> {
                activity.replayView?.visibility = View.INVISIBLE
            }

            2 -> {
                activity.spenSurfaceView?.visibility = View.INVISIBLE
            }

            else -> {
                activity.replayView?.stopReplay()
                activity.captureReplayBitmap()

                activity.switchCanvasMode(true)

                // A null account helper also takes the dialog path, since only an explicit true
                // from isChild selects the snackbar.
                if (activity.accountHelper?.isChild() != true) {
                    // The dialog is built once and stored on the activity; later runs reuse it,
                    // and the isShowing check prevents a second show.
                    if (activity.alertDialog == null) {
                        val builder = AlertDialog.Builder(
                            activity
                        )
                        builder.setTitle(R.string.live_drawing_finished_dialog_title)
                        builder.setMessage(R.string.live_drawing_finished_dialog_body)
                        // Both buttons use DialogButtonListener, told apart by modes 0 and 1.
                        builder.setNegativeButton(
                            R.string.draw_more,
                            DialogButtonListener(activity, 0)
                        )
                            .setPositiveButton(
                                R.string.post_artwork,
                                DialogButtonListener(activity, 1)
                            )
                        activity.alertDialog = builder.create()
                    }
                    if (activity.alertDialog != null && !activity.alertDialog!!.isShowing) {
                        activity.alertDialog!!.show()
                    }
                } else {
                    UiUtils.showSeslSnackbar(
                        activity,
                        activity.getString(R.string.live_drawing_finished_toast_message),
                        -1
                    )
                }
            }
        }
    }
}
