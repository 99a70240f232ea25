/*
 * Keeps ProfileActivity in step with its ViewPager2 tabs, and scrolling refreshes the floating
 * menu's blur. Selecting a page may rebuild the fanbook list controller and records currentTab,
 * which every later check in the handler reads. The handler then sets the floating button, comment
 * bar, generated-tab container and header height. Finally it reattaches the comment-box listener
 * and recycler view and logs the page view.
 */
package com.sec.penup.ui.artist

import app.web.SignInManager
import androidx.viewpager2.widget.ViewPager2
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import android.view.View

class ProfilePageChangeListener(val activity: ProfileActivity) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        activity.binding.floatingMenu.applyBlurEffect(activity.binding.floatingMenu)
    }

    override fun onPageSelected(position: Int) {
        PLog.logInfo(ProfileActivity.TAG5, PLog.LogCategory.COMMON, "onPageSelected")
        // Being offline only shows a toast; the page is still set up.
        if (!NetworkUtil.isNetworkAvailable()) {
            NetworkUtil.showNetworkErrorToast()
        }
        // The rebuild happens once, on leaving for a non-fanbook tab, because hasRecentActivity is
        // cleared first.
        if (activity.hasRecentActivity && position != activity.fanbookTabIndex) {
            activity.hasRecentActivity = false
            val fanbookFragment = activity.fanbookFragment
            fanbookFragment?.let {
                // Replace the fanbook list controller with a freshly created one
                it.listController?.release()
                // The old controller is released before its replacement is created and installed.
                val controller = it.controllerFactory?.create(it.controllerArgument())
                it.listController = controller
                it.setController(controller)
            }
        }
        activity.currentTab = position
        // The floating button is managed only on the user's own profile, where it shows on the
        // POSTS and REPOSTS tabs.
        if ((activity.accountHelper as SignInManager).isCurrentUser(activity.artistId)) {
            activity.setFabVisible(activity.binding.floatingMenu, activity.currentTab == ProfileActivity.ProfileTabItems.POSTS.ordinal || activity.currentTab == ProfileActivity.ProfileTabItems.REPOSTS.ordinal)
        }
        if (activity.currentTab == activity.fanbookTabIndex) {
            val view = activity.commentBottomLayout
            val fanbookFragment = activity.fanbookFragment
            // On the fanbook tab the comment bar appears only when that fragment exists and
            // reports fanbookAvailable; on other tabs it is hidden along with the keyboard.
            view.visibility = if (fanbookFragment != null && fanbookFragment.fanbookAvailable) View.VISIBLE else View.GONE
            activity.commentsWindow.clearFocus()
        } else {
            activity.commentsWindow.hideKeyboard(activity)
            activity.commentBottomLayout.visibility = View.GONE
        }
        if (activity.currentTab != ProfileActivity.ProfileTabItems.GENERATED.ordinal) {
            activity.generatedFragment?.let {
                it.isSecondPageAtTop()
            }
        }
        // The tab container shows only on the GENERATED tab of the user's own profile.
        activity.binding.tabContainer.visibility = if (activity.currentTab == ProfileActivity.ProfileTabItems.GENERATED.ordinal && activity.isMyProfile) View.VISIBLE else View.GONE
        activity.updateHeaderHeight()
        // Kind 1 makes a tap on the comment box collapse the app bar when it reports state 1.
        activity.commentsWindow.editText.setOnClickListener(ArtistClickListener(activity, 1))
        activity.attachRecyclerView()
        activity.logPageView(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
