/*
 * Handles the three buttons of the rating popup. Each instance acts on the type given at
 * construction, not on the which value the dialog passes.
 */
package app.dialog

import android.content.DialogInterface
import androidx.databinding.SharedUtils
import app.analytics.AnalyticsTracker
import app.util3.PreferenceStores

class RatingClickListener(owner: RatingPopupDialog, type: Int) :
    DialogInterface.OnClickListener {
    private val owner: RatingPopupDialog
    private val type: Int
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            // Type 0 passes the activity to SharedUtils.W0 if one is attached. It then marks the
            // rating request as completed and logs the rating click.
            0 -> {
                val activity = owner.activity
                if (activity != null) {
                    SharedUtils.W0(activity)
                }
                PreferenceStores.penUpPrefs.putBoolean("key_app_rating_request_completed", true)
                AnalyticsTracker.sendEvent(
                    "RatingPopup",
                    "CLICK_RATING_POPUP_RATING",
                    null
                )
            }
            // Type 1 dismisses the dialog and logs the click, leaving the completed flag
            // untouched.
            1 -> {
                owner.dismissDialog()
                AnalyticsTracker.sendEvent(
                    "RatingPopup",
                    "CLICK_RATING_POPUP_NOT_NOW",
                    null
                )
            }
            else -> {
                PreferenceStores.penUpPrefs.putBoolean("key_app_rating_request_completed", true)
                owner.dismissDialog()
                AnalyticsTracker.sendEvent(
                    "RatingPopup",
                    "CLICK_RATING_POPUP_NO_THANKS",
                    null
                )
            }
        }
    }

    init {
        this.owner = owner
        this.type = type
    }
}
