package com.sec.penup.ui.notification

import account2.SsoAccountManager
import android.view.View
import android.widget.ToggleButton
import com.sec.penup.account.FollowingController
import com.sec.penup.common.Enums.MessageType
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.controller.ActivityListController
import com.sec.penup.internal.observer.SettingObservable
import com.sec.penup.model.FollowableItem
import com.sec.penup.model.IActivity
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.IBaseActivity
import com.sec.penup.ui.setup.DataObserverAdapter
import crypto.CryptoUtils
import locator.ServiceLocator
import app.observer.EventRouter
import app.notification2.NotificationNavigator
import app.util3.NetworkUtils
import app.util3.PLogger

class NotificationClickListener(val owner: NotificationAdapter, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val adapter = owner
        when (kind) {
            0 -> {
                if (!NetworkUtils.isNetworkAvailable()) {
                    NetworkUtils.showNetworkErrorToast()
                } else {
                    val item = view.getTag(view.id)
                    if (item is IActivity) {
                        CryptoUtils.openArtistProfile(adapter.mContext, 0, item.artist?.id)
                    }
                }
            }
            1 -> {
                if (!NetworkUtils.isNetworkAvailable()) {
                    NetworkUtils.showNetworkErrorToast()
                } else {
                    val item = view.getTag(view.id)
                    if (item is IActivity) {
                        NotificationNavigator.navigate(adapter.mContext, item, true)
                    }
                }
            }
            2 -> {
                if (!NetworkUtils.isNetworkAvailable()) {
                    NetworkUtils.showNetworkErrorToast()
                    return
                }
                if (!SsoAccountManager.getInstance(adapter.mContext).hasAccount()) {
                    (view as? ToggleButton)?.isChecked = false
                    (adapter.mContext as IBaseActivity).onMessage(MessageType.FOLLOW)
                    return
                }
                view.isClickable = false
                val followButton = view as ToggleButton
                val target = adapter.mContext ?: return
                if (!NetworkUtils.isNetworkAvailable()) {
                    NetworkUtils.showNetworkErrorToast()
                    return
                }
                if (!SsoAccountManager.getInstance(target).hasAccount()) {
                    followButton.isChecked = false
                }
                val followingItem = followButton.getTag(followButton.id) as? FollowableItem ?: return
                val checked = followButton.isChecked
                val ctx = adapter.mContext
                if (ctx != null) {
                    val baseActivity = ctx as? BaseActivity
                    baseActivity?.showProgressDialog(true)
                    val controller = FollowingController(ctx, SsoAccountManager.getInstance(ctx).getProfileId(), false)
                    controller.setRequestListener(FollowRequestListener(adapter, baseActivity, followingItem))
                    if (checked) {
                        controller.insertFollow(0, followingItem)
                    } else {
                        controller.deleteFollow(1, followingItem)
                    }
                }
                adapter.updateFollowButton(followButton, followButton.isChecked, followingItem.isFollowingBack)
                followButton.isClickable = true
            }
            else -> {
                if (!NetworkUtils.isNetworkAvailable()) {
                    NetworkUtils.showNetworkErrorToast()
                } else {
                    val item = view.getTag(view.id)
                    if (item is IActivity) {
                        PLogger.logDebug("com.sec.penup.ui.notification.d", LogCategory.UI, "item.getActivityType: " + item.activityType)
                        NotificationNavigator.navigate(adapter.mContext, item, false)
                        if (item.date > (adapter.fragment.controller as ActivityListController?)!!.lastActivityCheckTime) {
                            val activityId = item.activityId
                            if (activityId == null || !ServiceLocator.getRecentActivityManager().readActivityIds.contains(activityId)) {
                                val activityId2 = item.activityId
                                if (activityId2 != null) {
                                    // Mark the activity as read and publish the decreased unread count
                                    val manager = ServiceLocator.getRecentActivityManager()
                                    val context = adapter.mContext
                                    val category = LogCategory.COMMON
                                    PLogger.logDebug("u1.f", category, "setActivityRead // activityId = " + activityId2)
                                    if (!manager.readActivityIds.add(activityId2)) {
                                        PLogger.logError("u1.f", category, "setActivityRead // activityId = " + activityId2 + " - error")
                                    } else {
                                        val unreadCount = manager.unreadCount
                                        if (unreadCount.get() <= 0) {
                                            PLogger.logError("u1.f", category, "setActivityRead // count <= 0")
                                        } else {
                                            val settingObserver = (EventRouter.getInstance().target as com.sec.penup.ui.main.DataObserverAdapter).getSettingAdapter()
                                            val count = unreadCount.decrementAndGet()
                                            val handler = settingObserver.handler
                                            val message = handler.obtainMessage(SettingObservable.EVENT_TYPE.EVENT_RECENT_COUNT_CHANGED.ordinal)
                                            message.obj = count
                                            handler.sendMessage(message)
                                            NotificationNavigator.updateBadgeCount(context, unreadCount.get())
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
