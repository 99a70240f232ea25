/*
 * Handles clicks on artist rows of an ArtistAllAdapter in one of two modes, chosen by which
 * constructor built the listener. Mode 0 opens the artist's profile and reports the click. Mode 1
 * toggles following the artist through a FollowingController. Both modes stop with a network error
 * toast when no network is available.
 */
package com.sec.penup.ui.artist

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.databinding.g_2
import com.sec.penup.common.Enums.MessageType
import com.sec.penup.controller.ClickCountController
import com.sec.penup.model.ArtistItem
import com.sec.penup.ui.common.IBaseActivity
import app.util3.NetworkUtils
import account2.SsoAccountManager
import com.sec.penup.account.FollowingController

class ArtistClickListener2 : View.OnClickListener {
    /**
     * Set only by the constructors. Any value other than 0 runs the follow branch.
     */
    val type: Int
    val adapter: ArtistAllAdapter
    val item: ArtistItem

    /**
     * Argument order alone selects the mode: (item, adapter) gives 0 and (adapter, item) gives 1.
     */
    constructor(item: ArtistItem, adapter: ArtistAllAdapter) {
        type = 0
        this.item = item
        this.adapter = adapter
    }

    constructor(adapter: ArtistAllAdapter, item: ArtistItem) {
        type = 1
        this.adapter = adapter
        this.item = item
    }

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val artistItem = item

                val adapter = adapter

                if (!NetworkUtils.isNetworkAvailable()) {
                    NetworkUtils.showNetworkErrorToast()
                    return
                }

                // A null id skips opening the profile.
                artistItem.getId()?.let {
                    val intent = Intent(adapter.context, ProfileActivity::class.java)
                    intent.putExtra("artist_id", it)
                    adapter.context.startActivity(intent)
                }

                // The click is reported even when the id was null.
                ClickCountController(adapter.context,
                    ClickCountController.ClickItemType.ARTIST.toString(), artistItem.getId(), adapter.sectionTitle, null
                ).request()
            }

            else -> {
                val adapter: ArtistAllAdapter = adapter
                val artistItem = item
                if (!NetworkUtils.isNetworkAvailable()) {
                    NetworkUtils.showNetworkErrorToast()
                    return
                }
                // Without an account, the host activity is asked to show the follow message and
                // nothing is changed.
                if (SsoAccountManager.getInstance(adapter.context).hasAccount()) {

                    // This is the new state, the inverse of the current one. For example, a
                    // current value of true gives false, which leads to deleteFollow.
                    val isFollowing = !artistItem.isFollowing()
                    val isFollowingBack = artistItem.isFollowingBack()

                    // Throws ClassCastException unless the view is a Button and the context is an
                    // Activity.
                    val button = v as Button
                    val activity = adapter.context as Activity

                    g_2.S0(activity, true)
                    val followingController = FollowingController(adapter.context,
                        SsoAccountManager.getInstance(adapter.context).userId, false
                    ).apply {
                        requestListener = FollowRequestListener(activity, adapter, isFollowing, isFollowingBack, button, artistItem)
                    }

                    // The item is updated before the request is sent.
                    artistItem.setFollowing(isFollowing)
                    if (isFollowing) {
                        followingController.insertFollow(0, artistItem)
                    } else {
                        followingController.deleteFollow(1, artistItem)
                    }
                } else {
                    (adapter.context as IBaseActivity).onMessage(MessageType.FOLLOW)
                    return
                }
            }
        }
    }
}
