/*
 * Handles clicks on the hall-of-fame screen, with the action fixed by the mode given at
 * construction. ACTION_PROFILE_CLICK opens ProfileActivity for the entry's artist, and every other
 * mode shows the activity's error dialog.
 */
package com.sec.penup.ui.halloffame

import android.content.Intent
import android.view.View
import com.sec.penup.ui.artist.ProfileActivity

class HallOfFameClickListener(val activity: HallOfFameActivity, val mode: Int) :
    View.OnClickListener {

    companion object {
        const val ACTION_PROFILE_CLICK = 0
        const val ACTION_BACK_BUTTON_CLICK = 1
    }

    override fun onClick(v: View) {
        when (mode) {
            ACTION_PROFILE_CLICK -> {
                // The click does nothing when the artist is blocked or the entry has no artist.
                if (!activity.hofUserBlocked) {
                    val artistItem = activity.hallOfFameItem?.artist
                    if (artistItem != null) {
                        val intent =
                            Intent(
                                activity.baseContext,
                                ProfileActivity::class.java
                            )
                        intent.putExtra("artist_id", activity.hallOfFameItem?.artist?.id)
                        activity.startActivityOrOffline(intent, true)
                    }
                }
            }
            else -> {
                // This is reached by ACTION_BACK_BUTTON_CLICK and by any mode other than 0.
                activity.showErrorDialog()
            }
        }
    }
}
