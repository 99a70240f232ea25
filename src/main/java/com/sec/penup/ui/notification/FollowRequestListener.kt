package com.sec.penup.ui.notification

import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.RequestListener2
import com.sec.penup.model.FollowableItem
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.setup.DataObserverAdapter
import app.cache.ApiResponse
import app.observer.EventRouter
import app.util3.DisplayUtils
import app.util3.PLogger

class FollowRequestListener(
    val owner: NotificationAdapter,
    val activity: BaseActivity?,
    val item: FollowableItem
) : RequestListener2 {
    override fun onRequestSuccess(requestId: Int, requestData: Any?, requestUrl: Url, response: ApiResponse) {
        val item = item
        item.isFollowing = !item.isFollowing
        owner.notifyDataSetChanged()
        if (item.followingType == FollowableItem.Type.ARTIST) {
            (EventRouter.getInstance().target as com.sec.penup.ui.main.DataObserverAdapter).getArtistAdapter().refreshItem(item.id, null)
        }
        val isFollowing = item.isFollowing
        val itemName = item.name
        val messageResId = if (item.followingType == FollowableItem.Type.ARTIST) {
            if (isFollowing) 2132019185 else 2132019186
        } else {
            0
        }
        val appContext = PenUpApp.getInstance().applicationContext
        val adapter = owner
        DisplayUtils.showToast(appContext, 0, String.format(adapter.mContext.getString(messageResId), itemName))
        activity?.showProgressDialog(false)
    }

    override fun onRequestError(requestId: Int, requestData: Any?, error: BaseController.Error, errorMsg: String?) {
        owner.notifyDataSetChanged()
        activity?.showProgressDialog(false)
        val canonicalName = FollowRequestListener::class.java.canonicalName
        PLogger.logError("FollowableListFragment", LogCategory.NETWORK, (canonicalName ?: "RecentActivityAdapter") + " Error : " + error)
    }
}
