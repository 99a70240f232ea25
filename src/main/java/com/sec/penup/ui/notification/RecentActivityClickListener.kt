package com.sec.penup.ui.notification

import android.view.View
import android.widget.ToggleButton
import app.web.SignInManager
import com.sec.penup.account.ArtistRequestFactory
import com.sec.penup.common.Enums.MessageType
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.internal.observer.SettingObservable
import com.sec.penup.model.FollowableItem
import com.sec.penup.model.IActivity
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.DetailUiCallback
import com.sec.penup.internal.fcmpush.NotiManager
import kotlin.reflect.ScreenHelpers
import app.activity2.ActivityListLoader
import app.navigation.ActivityNavigator
import app.util.AppUtils

/**
 * actionType 0 opens the artist profile, 2 follows or unfollows, and any other value opens the
 * activity. Every path needs a network first.
 */
class RecentActivityClickListener(
    private val adapter: RecentActivityAdapter,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                    return
                }
                // The item is stored as a tag keyed by the view's own id.
                val item = v.getTag(v.id) as? IActivity
                item?.artist?.id?.let {
                    AppUtils.openArtistProfile(0, adapter.context, it, null)
                }
            }
            1 -> {
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                    return
                }
                val item = v.getTag(v.id) as? IActivity
                item?.let {
                    ActivityNavigator.navigate(adapter.context, it, true)
                }
            }
            2 -> {
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                    return
                }

                // Without an account the toggle is set back to unchecked, and sign-in for a follow
                // starts only when the context is a DetailUiCallback.
                if (!SignInManager.getInstance(adapter.context).hasAccountInfo()) {
                    (v as? ToggleButton)?.apply {
                        isChecked = false
                    }
                    val context = adapter.context
                    if (context is DetailUiCallback) {
                        (context as BaseActivity).startSignInIfActive(MessageType.FOLLOW)
                    }
                    return
                }
                // Blocks repeat taps while the request is issued; it is made clickable again
                // below.
                v.isClickable = false
                val followButton = v as ToggleButton
                adapter.context?.let {
                    if (!NetworkUtil.isNetworkAvailable()) {
                        NetworkUtil.showNetworkErrorToast()
                        return
                    }
                    if (!SignInManager.getInstance(it).hasAccountInfo()) {
                        followButton.isChecked = false
                    }
                    val item = followButton.getTag(followButton.id) as? FollowableItem
                    item?.let { followB ->
                        val isFollow = followButton.isChecked
                        adapter.context?.let { ctx ->
                            val detailActivity = ctx as? BaseActivity
                            detailActivity?.showProgressDialog(true)
                            val factory = ArtistRequestFactory(
                                ctx,
                                SignInManager.getInstance(ctx).getAccountIdOrMe().orEmpty(),
                                false
                            )
                            factory.setRequestListener(FollowResultCallback(adapter, detailActivity, followB))
                            if (isFollow) {
                                factory.follow(0, followB)
                            } else {
                                factory.unfollow(1, followB)
                            }
                        }
                        // The button is redrawn at once from its toggled state; the item itself
                        // changes only when FollowResultCallback reports success.
                        adapter.bindFollowButton(followButton, followButton.isChecked, followB.isFollowingBack)
                        followButton.isClickable = true
                    }
                }
            }
            else -> {
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                    return
                }
                val item = v.getTag(v.id) as? IActivity
                item?.let { actItem ->
                    PLog.logInfo("com.sec.penup.ui.notification.d", PLog.LogCategory.UI, "item.activityType: ${actItem.activityType}")
                    ActivityNavigator.navigate(adapter.context, actItem, false)
                    (adapter.fragment?.controller as? ActivityListLoader)?.let { loader ->
                        if (actItem.date <= loader.lastActivityCheckTime) return
                        val activityId = actItem.activityId
                        if (activityId != null && NotiManager.getInstance().isActivityRead(activityId)) return
                    }
                    val activityId = actItem.activityId
                    if (activityId != null) {
                        // Marks the activity as read and publishes the lowered unread count
                        val notificationHelper = NotiManager.getInstance()
                        val unreadCount = notificationHelper.unreadCount
                        val context = adapter.context
                        val category = PLog.LogCategory.COMMON
                        PLog.logInfo("ea.e", category, "setActivityRead // activityId = $activityId")
                        // add returns false for an id already present, so one activity never
                        // lowers the count twice.
                        if (!notificationHelper.readActivityIds.add(activityId)) {
                            PLog.logError("ea.e", category, "setActivityRead // activityId = $activityId - error")
                        } else if (unreadCount.get() <= 0) {
                            PLog.logError("ea.e", category, "setActivityRead // count <= 0")
                        } else {
                            val dispatcher = ScreenHelpers.settingObservers()
                            // Example: an unread count of 5 becomes 4, and 4 is sent as the
                            // message object and shown on the badge.
                            val count = unreadCount.decrementAndGet()
                            val handler = dispatcher.handler
                            // The message's what is the ordinal of EVENT_RECENT_COUNT_CHANGED.
                            val message = handler.obtainMessage(SettingObservable.EVENT_TYPE.EVENT_RECENT_COUNT_CHANGED.ordinal)
                            message.obj = count
                            handler.sendMessage(message)
                            context?.let { ActivityNavigator.sendBadgeCount(it, unreadCount.get()) }
                        }
                    }
                }
            }
        }
    }
}
