/*
 * Handles taps in a followable list. The follow-button path flips an item's follow state, shows
 * progress and sends a follow or unfollow request through ArtistRequestFactory. The row path opens
 * the artist profile or the tag screen for a result. One class serves both roles, chosen by the
 * type given at construction, and it reads the tapped FollowableItem from the clicked view's tag,
 * which FollowableListAdapter sets on bind.
 */
package com.sec.penup.ui.common.followablelist

import android.content.Intent
import android.view.View
import android.widget.Button
import com.sec.penup.ui.common.UiCommon
import com.sec.penup.account.ArtistRequestFactory
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.model.FollowableItem
import com.sec.penup.ui.artist.ProfileActivity
import com.sec.penup.ui.search.TagActivity
import com.sec.penup.ui.common.BaseActivity
import app.web.SignInManager

class FollowableClickListener(
    val adapter: FollowableListAdapter,
    val type: Int,
) : View.OnClickListener {
    /**
     * Any type other than CLICK_FOLLOW takes the row path in the else branch, so CLICK_ITEM is
     * never compared directly.
     */
    override fun onClick(v: View) {
        when (type) {
            CLICK_FOLLOW -> {
                // Only a Button tap is handled on the follow path. Without stored account info,
                // the sign-in flow is started and no request is sent.
                if (v is Button) {
                    if (SignInManager.getInstance(adapter.context).hasAccountInfo()) {
                        // Disabling the button blocks repeat taps while this request is being set
                        // up and sent.
                        v.setClickable(false)

                        val activity = adapter.context
                        if (activity != null) {
                            if (!SignInManager.getInstance(adapter.context).hasAccountInfo()) {
                                v.setClickable(false)
                            }
                        }
                        val followableItem = v.tag as? FollowableItem
                        if (followableItem != null) {
                            // The state is flipped before the request, so the branch below reads
                            // the new value. An item with isFollowing false becomes true and is
                            // sent as follow(0, item), and one that was true becomes false and
                            // goes to unfollow(1, item).
                            followableItem.isFollowing = !followableItem.isFollowing
                            val fragment = adapter.fragment as? FollowListRecyclerFragment
                            fragment?.let {
                                val item = v.tag as FollowableItem
                                // Flags the fragment that an update is pending and shows a
                                // progress dialog. The TypedHolder built below receives the
                                // fragment, the item and the button as the request listener.
                                it.hasPendingUpdate = true
                                UiCommon.showProgressDialog(it.activity, true)
                                val artistRequestFactory = ArtistRequestFactory(it.requireContext(), SignInManager.getInstance(it.context).getAccountIdOrMe()!!, false)
                                artistRequestFactory.setRequestListener(TypedHolder(it, 0, item, v))
                                if (item.isFollowing) {
                                    if (SignInManager.getInstance(
                                            CommonUtils.getApplication().applicationContext,
                                        ).hasAccountInfo()
                                    ) {
                                        artistRequestFactory.follow(0, item)
                                    } else {
                                        if (it.activity != null) {
                                            (
                                                it.activity as BaseActivity?
                                            )?.startSignInIfActive(Enums.MessageType.FOLLOW)
                                        }
                                    }
                                } else {
                                    artistRequestFactory.unfollow(1, item)
                                }
                                // The button is restyled at once, except in a loaded "following"
                                // feed, where updateFollowButton is not called here.
                                if (it.feedType != "following" || !it.hasLoaded) {
                                    adapter.updateFollowButton(v)
                                }
                            }
                        }
                    } else {
                        (adapter.context as BaseActivity).startSignInIfActive(Enums.MessageType.FOLLOW)
                    }
                }
            }

            else ->
                if (!NetworkUtil.isNetworkAvailable()) {
                    // Without a network, no screen is opened and clickedItem keeps its previous
                    // value.
                    NetworkUtil.showNetworkErrorToast()
                } else {
                    // Stores the tapped item on the adapter. Its type picks the screen, and its id
                    // (plus its name for tags) goes into the intent extras.
                    adapter.clickedItem = v.tag as FollowableItem
                    var intent: Intent? = null
                    when (adapter.clickedItem!!.getFollowingType()) {
                        FollowableItem.Type.ARTIST -> {
                            intent = Intent(adapter.context, ProfileActivity::class.java)
                            intent.putExtra("artist_id", adapter.clickedItem?.id)
                        }

                        FollowableItem.Type.TAG -> {
                            intent = Intent(adapter.context, TagActivity::class.java)
                            intent.putExtra("category_tag_id", adapter.clickedItem?.id)
                            intent.putExtra("category_tag_name", adapter.clickedItem?.name)
                        }
                        else -> {}
                    }

                    // For any type other than ARTIST or TAG, intent stays null and the tap does
                    // nothing.
                    if (intent != null) {
                        // Request code 1003 is used for both the profile screen and the tag screen:
                        // FollowListRecyclerFragment.onActivityResult reads their "follow_state" under it.
                        adapter.fragment!!.startActivityForResult(intent, 1003)
                    }
                }
        }
    }

    /**
     * CLICK_FOLLOW selects the follow-button path, and every other value, CLICK_ITEM included,
     * selects the row path.
     */
    companion object {
        const val CLICK_FOLLOW = 0
        const val CLICK_ITEM = 1
    }
}
