/*
 * Turns a tab index from MainActivity into one action chosen by event. Event 0 records a changed
 * index, 1 updates the fragment selection, and 2 sends a screen view. Event 3 reports an analytics
 * home event. Any other value switches the drawer tabs, refreshes the page and sets the activity
 * title.
 */
package com.sec.penup.ui.main

import app.web.SignInManager
import callbacks.ActionCallback
import com.sec.penup.common.Enums
import com.sec.penup.internal.analytics.SamsungAnalyticsSender
import permission.PermissionUtils

/**
 * [ActionCallback] that receives a tab index from [MainActivity].
 *
 * @property activity The hosting [MainActivity] instance.
 * @property event Selects the action taken for the tab index.
 */
class MainTabCallback(
    val activity: MainActivity,
    val event: Int,
) : ActionCallback {
    override fun invoke(value: Any?): Any {
        // Throws if value is null or not an Int.
        val tab = value as Int

        when (event) {
            0 -> {
                // Only a real change stores the index and calls onTabIndexChanged; reselecting tab
                // 2 while tabIndex is already 2 does nothing.
                if (activity.tabIndex != tab) {
                    activity.tabIndex = tab
                    activity.onTabIndexChanged()
                }
            }

            1 -> {
                activity.updateFragmentSelection(tab)
            }

            2 -> {
                activity.sendScreenView(tab)
            }

            3 -> {
                // The last tab item matching the index decides the event; HOME if none matches
                var homeEvent = SamsungAnalyticsSender.HomeEvent.HOME
                // The account state picks which tab enum is matched, and the guest enum has no
                // MYFEED entry.
                if ((activity.accountHelper as SignInManager).hasAccountInfo()) {
                    for (item in Enums.MainTabItems.entries.toTypedArray()) {
                        if (item.index == tab) {
                            homeEvent = when (item) {
                                Enums.MainTabItems.HOME -> SamsungAnalyticsSender.HomeEvent.HOME
                                Enums.MainTabItems.MYFEED -> SamsungAnalyticsSender.HomeEvent.MY_FEED
                                Enums.MainTabItems.COLORING -> SamsungAnalyticsSender.HomeEvent.COLORING
                                Enums.MainTabItems.LIVE_DRAWING -> SamsungAnalyticsSender.HomeEvent.LIVE_DRAWING
                            }
                        }
                    }
                } else {
                    for (item in Enums.MainTabItemsForGuestMode.entries.toTypedArray()) {
                        if (item.index == tab) {
                            homeEvent = when (item) {
                                Enums.MainTabItemsForGuestMode.HOME -> SamsungAnalyticsSender.HomeEvent.HOME
                                Enums.MainTabItemsForGuestMode.COLORING -> SamsungAnalyticsSender.HomeEvent.COLORING
                                Enums.MainTabItemsForGuestMode.LIVE_DRAWING -> SamsungAnalyticsSender.HomeEvent.LIVE_DRAWING
                            }
                        }
                    }
                }
                PermissionUtils.sendHomeEvent(homeEvent)
            }

            else -> {
                // The tab change is prepared before any selection is moved.
                activity.prepareTabChange()
                val drawerController = activity.drawerController
                // Throws if the drawer tab view has not been set up yet
                drawerController.drawerTabView
                // The selection is set on both the drawer tab view and its holder so the two agree
                // before the page is refreshed.
                drawerController.binding.drawerTabs.selectTab(tab, false)
                drawerController.holder.selectTab(tab)
                activity.refreshCurrentFragment()
                // A tab with no title, such as an index past the end of titles, leaves the
                // activity title unchanged.
                activity.viewPagerAdapter.getPageTitle(tab)?.let {
                    activity.title = it
                }
            }

        }

        // Every event returns Unit, so callers get no result.
        return Unit
    }
}
