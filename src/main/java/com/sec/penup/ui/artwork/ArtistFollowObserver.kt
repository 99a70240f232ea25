/*
 * Watches for artist follow changes and closes the artwork detail screen with RESULT_CANCELED when
 * the change can alter the list it was opened from. Nothing happens unless the screen was started
 * for a result, has a list controller and a signed-in account.
 */
package com.sec.penup.ui.artwork

import app.web.SignInManager
import android.app.Activity
import android.text.TextUtils
import com.sec.penup.internal.observer.ArtistDataObserver
import com.sec.penup.model.ArtistItem
import com.sec.penup.ui.artist.ProfileActivity
import com.sec.penup.ui.main.MainActivity

class ArtistFollowObserver(private val activity: ArtworkDetailBaseActivity) : ArtistDataObserver() {
    override fun onArtistFollowUpdated(artistId: String) {
        val callingActivity = activity.callingActivity
        if (callingActivity != null) {
            val artworkListController = activity.artworkList
            if (artworkListController != null) {
                val accountInfo = SignInManager.getInstance(activity).account
                if (accountInfo != null) {
                    val pathSegments = artworkListController.url.path
                    // The screen closes only when the account id equals the list id, and then in
                    // any of three cases: MainActivity started it and the path starts with
                    // following, the path starts with feed whatever the caller, or ProfileActivity
                    // started it and the path starts with artwork.
                    if (TextUtils.equals(accountInfo.id, artworkListController.artworkListId) && ((callingActivity.className == MainActivity::class.java.name && pathSegments!!.startsWith(
                            "following"
                        )) || pathSegments!!.startsWith(
                            "feed"
                        ) || (callingActivity.className == ProfileActivity::class.java.name && pathSegments.startsWith(
                            "artwork"
                        )))
                    ) {
                        activity.setResult(Activity.RESULT_CANCELED)
                        activity.finish()
                    }
                }
            }
        }
    }

    override fun onArtistUpdated(artistItem: ArtistItem?) {}
}
