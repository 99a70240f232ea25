package com.sec.penup.ui.main

import android.view.View
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import compat.ColorResolver

/**
 * Runnable posted by [MainActivity]; [action] selects the task that is run.
 */
class MainPostAction(
    val activity: MainActivity,
    val action: Int,
) : Runnable {
    override fun run() {
        // Codes: 0 hands the floating group to the home fragment, 1 marks the tabs ready, 2 lays
        // out the header and the floating bars, 3 restores the floating background, and 5 shows
        // the dimmed view. Codes 4 and any other value only refresh the current fragment.
        when (action) {
            0 -> {
                activity.viewPagerAdapter.getHomeFragment()?.listContainerView = activity.binding.floatingGroupLayout
                activity.refreshCurrentFragment()
            }
            1 -> {
                activity.tabsReady = true
            }
            2 -> {
                // Computes the header height for the tab fragments and pads the floating bars by the window insets
                val windowLocation = IntArray(2)
                activity.window.decorView.getLocationOnScreen(windowLocation)
                val isDesktopMultiWindow = UiUtils.isDesktopMode() && activity.isInMultiWindowMode
                var topPadding = UiUtils.getTopInset(activity)
                UiUtils.updateInsets(activity)
                val windowTop = windowLocation[1]
                val inDesktopMultiWindow = UiUtils.isDesktopMode() && activity.isInMultiWindowMode
                val actionBarHeight = activity.resources.getDimensionPixelSize(R.dimen.actionbar_height)
                val toolbarPaddingTop = activity.resources
                    .getDimensionPixelSize(R.dimen.home_card_toolbar_padding_top)
                val decorLocation = IntArray(2)
                activity.window.decorView.getLocationOnScreen(decorLocation)
                val decorTop = decorLocation[1]
                val captionHeight = UiUtils.getCaptionHeight(activity)
                // In desktop multi-window the caption replaces the status bar inset. For example,
                // caption 40 + action bar 56 + padding 8 gives 104.
                val headerHeight = if (inDesktopMultiWindow) {
                    captionHeight + actionBarHeight + toolbarPaddingTop
                } else if (activity.isInMultiWindowMode) {
                    val topInset = UiUtils.getTopInset(activity)
                    // Only a window that starts at the top of the screen (decor top 0) adds the
                    // top inset to the header.
                    if (decorTop == 0) {
                        topInset + actionBarHeight + toolbarPaddingTop
                    } else {
                        actionBarHeight + toolbarPaddingTop
                    }
                } else {
                    val topInset = UiUtils.getTopInset(activity)
                    // With useActionBarHeight the header is the action bar plus the inset, and the
                    // toolbar padding is left out.
                    if (activity.useActionBarHeight) {
                        topInset + actionBarHeight
                    } else if (activity.screenMode == UiUtils.ScreenMode.PHONE_LANDSCAPE) {
                        activity.resources.getDimensionPixelSize(R.dimen.phone_landscape_toolbar_layout_height)
                    } else {
                        activity.binding.toolbarLayout.height + topInset
                    }
                }

                val homeFragment = activity.viewPagerAdapter.getHomeFragment()
                if (homeFragment != null) {
                    homeFragment.setTopOffset(headerHeight)
                    val fragmentActivity = homeFragment.activity
                    if (fragmentActivity != null) {
                        val homeBinding = homeFragment.binding
                        if (homeBinding != null) {
                            val blurView = homeBinding.blurView
                            // Blur is shown only when it is supported and not disabled. Otherwise
                            // the blur view is hidden and keeps its size.
                            if (!UiUtils.isBlurUnsupported() && !UiUtils.isBlurDisabled(fragmentActivity)) {
                                val screenMode = UiUtils.getScreenMode(fragmentActivity)
                                val backgroundBinding = homeFragment.binding
                                if (backgroundBinding != null) {
                                    val view = backgroundBinding.blurView
                                    // Screen modes other than NORMAL and PHONE_LANDSCAPE keep the
                                    // blur view's current background.
                                    if (screenMode == UiUtils.ScreenMode.NORMAL) {
                                        view.background = ColorResolver.getDrawable(fragmentActivity, R.drawable.blur)
                                    } else if (screenMode == UiUtils.ScreenMode.PHONE_LANDSCAPE) {
                                        view.background =
                                            ColorResolver.getDrawable(fragmentActivity, R.drawable.blur_landscape)
                                    }
                                }
                                val sizeBinding = homeFragment.binding
                                if (sizeBinding != null) {
                                    val view = sizeBinding.blurView
                                    val layoutParams = view.layoutParams
                                    // The blur view is sized to headerHeight, so it covers exactly
                                    // the area the fragments are offset by.
                                    layoutParams.height = headerHeight
                                    view.layoutParams = layoutParams
                                }
                                blurView.visibility = View.VISIBLE
                            } else {
                                blurView.visibility = View.GONE
                            }
                        }
                    }
                }
                // Every tab fragment gets the same offset, so content starts below the header on
                // every tab. Fragments that are absent are skipped.
                activity.viewPagerAdapter.getFeedFragment()?.contentFragment?.setTopOffset(headerHeight)
                activity.viewPagerAdapter.getHallOfFameTabs()?.setTopOffset(headerHeight)
                activity.viewPagerAdapter.getMainTabProvider()?.setTopOffset(headerHeight)

                // Top padding keeps the initial top inset unless one of these cases applies.
                // Desktop multi-window uses the caption height. A phone-landscape multi-window
                // uses 8dp plus the inset. A multi-window not at the screen top, or full-screen
                // phone landscape, uses 0.
                if (isDesktopMultiWindow) {
                    topPadding = UiUtils.getCaptionHeight(activity)
                } else if (activity.isInMultiWindowMode && activity.screenMode == UiUtils.ScreenMode.PHONE_LANDSCAPE) {
                    val topInset = UiUtils.getTopInset(activity)
                    topPadding = UiUtils.dpToPx(activity, 8.0) + topInset
                } else if (
                    if (activity.isInMultiWindowMode) {
                        windowTop != 0
                    } else {
                        activity.screenMode == UiUtils.ScreenMode.PHONE_LANDSCAPE
                    }
                ) {
                    topPadding = 0
                }
                val bottomPadding = UiUtils.getBottomInset(
                    activity,
                    activity.resources.getDimensionPixelSize(R.dimen.floating_bottom_layout_padding_bottom)
                )
                val rightPadding = UiUtils.getRightInset(activity)
                // The toolbar takes the top and right insets, and the floating group takes the
                // right and bottom insets, so neither bar is padded twice on one edge.
                activity.binding.seslFloatingToolbarLayout.setPadding(0, topPadding, rightPadding, 0)
                activity.binding.floatingGroupLayout.setPadding(0, 0, rightPadding, bottomPadding)
                activity.binding.floatingGroupLayout.setWindowBottomInset(UiUtils.getBottomInset(activity, 0))
            }
            3 -> {
                activity.floatingBackgroundUpdating = false
                // The background is flipped only while its current state still equals the saved
                // one. The saved value is cleared in both cases, so it is applied at most once.
                if (activity.savedFloatingBackground != null) {
                    if (activity.binding.seslFloatingToolbarLayout.isShowingFloatingItemBackground == activity.savedFloatingBackground) {
                        activity.binding.seslFloatingToolbarLayout.showFloatingItemBackground(activity.savedFloatingBackground != true)
                    }
                    activity.savedFloatingBackground = null
                }
            }
            4 -> {
                activity.refreshCurrentFragment()
            }
            5 -> {
                activity.binding.dimmedView.visibility = View.VISIBLE
            }
            else -> {
                activity.refreshCurrentFragment()
            }
        }
    }
}
