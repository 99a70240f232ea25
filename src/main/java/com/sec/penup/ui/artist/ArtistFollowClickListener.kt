/*
 * Handles clicks on an artist, and the constructor's argument order fixes what a click does.
 * Artist first selects mode 0, which opens that artist's profile and sends a click count request.
 * Adapter first selects mode 1, which toggles follow for a signed-in user through
 * ArtistRequestFactory with a FollowRequestListener attached. Both modes show a network error
 * toast when offline.
 */
package com.sec.penup.ui.artist

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import app.web.SignInManager
import com.sec.penup.account.ArtistRequestFactory
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.controller.ClickCountController
import com.sec.penup.model.ArtistItem
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.DetailUiCallback

class ArtistFollowClickListener : View.OnClickListener {
    val viewHolder: ArtistAdapter?
    val artist: ArtistItem?

    val mode: Int

    /**
     * Artist first selects mode 0, which opens the profile; adapter first in the other constructor
     * selects mode 1.
     */
    constructor(artist_: ArtistItem?, viewHolder_: ArtistAdapter?) {
        mode = 0
        artist = artist_
        viewHolder = viewHolder_
    }

    constructor(viewHolder_: ArtistAdapter?, artist_: ArtistItem?) {
        mode = 1
        this.viewHolder = viewHolder_
        artist = artist_
    }

    override fun onClick(v: View) {
        when (mode) {
            0 -> if (!NetworkUtil.isNetworkAvailable()) {
                NetworkUtil.showNetworkErrorToast()
            } else {
                val artistId = artist!!.id
                // The profile opens only when the id is non-null, but the click count request is
                // sent either way, with the adapter's title.
                if (artistId != null) {
                    val intent = Intent(viewHolder!!.context, ProfileActivity::class.java)
                    intent.putExtra("artist_id", artistId)
                    viewHolder!!.context.startActivity(intent)
                }
                val request = ClickCountController(
                    viewHolder!!.context,
                    ClickCountController.ClickItemType.ARTIST.toString(),
                    artist!!.id, viewHolder!!.title, null
                )
                request.request()
            }

            else -> if (!NetworkUtil.isNetworkAvailable()) {
                NetworkUtil.showNetworkErrorToast()
            } else {
                if (SignInManager.getInstance(viewHolder!!.context).hasAccountInfo()) {
                    val following = artist!!.isFollowing
                    val newFollowing = !following
                    val followingBack = artist!!.isFollowingBack
                    val button = v as Button
                    val activity = viewHolder!!.context as Activity
                    // The progress dialog opened here is closed by FollowRequestListener on both
                    // success and error.
                    androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(activity, true)
                    val requestFactory = ArtistRequestFactory(viewHolder!!.context,
                        SignInManager.getInstance(
                            viewHolder!!.context
                        ).getAccountIdOrMe()!!, false)
                    val listener = FollowRequestListener(
                        activity, viewHolder!!, newFollowing,
                        followingBack, button, artist!!
                    )
                    requestFactory.setRequestListener(listener)
                    // The artist's flag is flipped before the request returns, and the listener
                    // gets the new value so its toast matches it.
                    artist!!.isFollowing = newFollowing

                    // The old state picks the call: follow with request code 0 when not following,
                    // otherwise unfollow with code 1.
                    if (!following) {
                        requestFactory.follow(0, artist)
                    } else {
                        requestFactory.unfollow(1, artist)
                    }
                } else {
                    (viewHolder!!.context as? DetailUiCallback)?.let {
                        (it as BaseActivity).startSignInIfActive(Enums.MessageType.FOLLOW)
                    }
                }
            }
        }
    }
}
