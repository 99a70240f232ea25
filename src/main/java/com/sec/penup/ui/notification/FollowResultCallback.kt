package com.sec.penup.ui.notification

import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.model.FollowableItem
import com.sec.penup.ui.common.BaseActivity
import kotlin.reflect.ScreenHelpers
import android.widget.Toast
import app.cache.ApiResponse

/**
 * Applies the result of a follow or unfollow to item and hides the progress dialog shown by the
 * click listener.
 */
class FollowResultCallback(
    private val adapter: RecentActivityAdapter,
    private val activity: BaseActivity?,
    private val item: FollowableItem
) : ControllerListener {

    override fun onSuccess2(requestCode: Int, data: Any?, url: Url, response: ApiResponse) {
        item.let {
            // Success inverts the stored state rather than reading it from the response, so each
            // success must match exactly one toggle.
            it.isFollowing = !it.isFollowing
            adapter.notifyDataSetChanged()
            if (it.followingType == FollowableItem.Type.ARTIST) {
                ScreenHelpers.artistObservers().refreshItem(it.id, null)
            }
            val isFollow = it.isFollowing
            val ctx = adapter.context
            // A toast is shown only for artist items, and only while the adapter still has a
            // context.
            if (ctx != null && it.followingType == FollowableItem.Type.ARTIST) {
                val textResId = if (isFollow) R.string.toast_following else R.string.toast_unfollowing
                UiUtils.showToast(
                    CommonUtils.getAppInstance().applicationContext,
                    Toast.LENGTH_SHORT,
                    CommonUtils.naturalizeText2(String.format(ctx.getString(textResId), it.name))
                )
            }
            activity?.showProgressDialog(false)
        }
    }

    override fun onError2(requestCode: Int, data: Any?, error: BaseController.Error, url: String?) {
        // On error item keeps its previous following state; the redraw rebinds the views, and the
        // dialog is hidden as on success.
        adapter.notifyDataSetChanged()
        activity?.showProgressDialog(false)
        PLog.logError(
            "FollowableListFragment",
            PLog.LogCategory.NETWORK,
            (FollowResultCallback::class.java.canonicalName ?: "RecentActivityAdapter")
            + " Error : $error"
        )
    }
}
