/*
 * Handles the server's answer to a follow or unfollow request made from a follow-list fragment. On
 * success it either removes the item from the "following" feed or stores the new state on the
 * item, then shows a toast naming the artist. On error it only logs. The fragment is dereferenced
 * with !!, so it must not be null when either callback runs.
 */
package com.sec.penup.ui.common.followablelist

import account2.SsoAccountManager
import android.widget.Toast
import androidx.databinding.g_2
import app.cache.ApiResponse
import app.observer.EventRouter
import app.util3.DisplayUtils
import app.util3.PLogger
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.RequestListener2
import com.sec.penup.model.FollowableItem
import com.sec.penup.ui.setup.DataObserverAdapter

class FollowRequestCallback(
    private val mFragment: FollowListRecyclerFragment?,
    private val mFollowing: Boolean,
    private val mUpdateItem: FollowableItem
) : RequestListener2 {
    override fun onRequestSuccess(
        requestId: Int,
        result: Any?,
        url: Url,
        response: ApiResponse
    ) {
        g_2.S0(mFragment!!.activity, false)

        // An unfollow while showing the "following" feed drops the row rather than updating its
        // flag.
        if (!mFollowing && (("following" == mFragment.feedType))) {
            val adapter = mFragment.getAdapter()
            adapter!!.removeItem(mUpdateItem)
            adapter.notifyDataSetChanged()

            // When the list ends up empty and the fragment has an artist, the current user's
            // artist counts are refreshed through the router's target. The code assumes that
            // target is a DataObserverAdapter, and the cast throws otherwise.
            if ((adapter.getShowingEmpty() || adapter.getItems()!!.size == 0) && mFragment.artist != null) {
                ((EventRouter.getInstance().target)
                        as DataObserverAdapter).getArtistCountAdapter().refreshItem(
                    SsoAccountManager.getInstance(mFragment.context)
                        .getUserId(),
                    null
                )
            }
        } else {
            // A follow, or an unfollow on any other feed type, keeps the row and stores the
            // confirmed state.
            mUpdateItem.isFollowing = mFollowing
        }

        // No toast is shown when the fragment has no context, for example once it is detached.
        if (mFragment.context != null) {
            val messageResId: Int = if (mFollowing) {
                R.string.follow_success
            } else {
                R.string.unfollow_success
            }

            DisplayUtils.showToast(
                mFragment.activity, Toast.LENGTH_SHORT,
                String.format(mFragment.getString(messageResId), mUpdateItem.name)
            )
        }
    }

    override fun onRequestError(
        requestId: Int,
        result: Any?,
        error: BaseController.Error,
        errorMessage: String?
    ) {
        g_2.S0(mFragment!!.activity, false)
        PLogger.e(
            TAG, PLog.LogCategory.NETWORK,
            FollowRequestCallback::class.java.canonicalName + " Error : " + error
        )
    }

    companion object {
        private const val TAG = "FollowableListFragment"
    }
}
