/*
 * Turns system window insets into layout margins for one of two screens. Mode 0 treats the
 * activity as a ChallengeActivity, and any other mode as a HallOfFameActivity. The mode must match
 * the activity passed in, or the cast throws. The insets are returned unchanged, so they stay
 * available after this listener has used them.
 */
package com.sec.penup.ui.challenge

import android.view.View
import android.view.WindowInsets
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.sec.penup.R
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.halloffame.HallOfFameActivity
import com.sec.penup.winset.util.LayoutDirectionUtil

class WindowInsetsApplier(private val activity: BaseActivity, private val mode: Int) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        when (mode) {
            0 -> {
                val challengeActivity = activity as ChallengeActivity
                val binding = challengeActivity.mChallengeBinding
                val toolbarLayoutParams = binding.toolbar.layoutParams as RelativeLayout.LayoutParams
                val challengeLayoutParams = binding.challengeInclude.contentLayout.layoutParams as RelativeLayout.LayoutParams
                val fragmentContainerParams = binding.challengeInclude.floatingButton.layoutParams as CoordinatorLayout.LayoutParams
                val screenPaddingLeft = insets.systemWindowInsetLeft
                val screenPaddingRight = insets.systemWindowInsetRight
                val screenPaddingTop = insets.systemWindowInsetTop
                val screenPaddingBottom = insets.systemWindowInsetBottom
                // The toolbar sits just below the top inset.
                toolbarLayoutParams.topMargin = screenPaddingTop
                val topMargin = challengeActivity.resources.getDimensionPixelOffset(R.dimen.challenge_banner_height)
                // The content starts below both the top inset and the banner. Example: a 72 px
                // inset and a 400 px banner give a top margin of 472.
                challengeLayoutParams.topMargin = screenPaddingTop + topMargin
                challengeLayoutParams.bottomMargin = screenPaddingBottom
                challengeLayoutParams.leftMargin = screenPaddingLeft
                challengeLayoutParams.rightMargin = screenPaddingRight
                // The flag comes from LayoutDirectionUtil.isRtl(). It decides which side the
                // floating button is anchored to.
                val isTabletLandscape = LayoutDirectionUtil.isRtl()
                // When the flag is set, the button's right margin is 0. Otherwise it is the right
                // inset plus a fixed dimension.
                fragmentContainerParams.rightMargin = if (isTabletLandscape) 0 else screenPaddingRight + challengeActivity.resources.getDimensionPixelOffset(R.dimen.recycler_view_margin_top)
                // When the flag is set, the button's left margin is the left inset plus the side
                // padding. Otherwise it is 0.
                fragmentContainerParams.leftMargin = if (isTabletLandscape) screenPaddingLeft + challengeActivity.resources.getDimensionPixelOffset(R.dimen.recycler_view_side_padding) else 0
                // The bottom margin clears the bottom bar and does not use the bottom inset.
                fragmentContainerParams.bottomMargin = challengeActivity.resources.getDimensionPixelOffset(R.dimen.bottom_bar_height)
                // Assigning the params again makes each view request a new layout, so the changed
                // margins take effect.
                binding.toolbar.layoutParams = toolbarLayoutParams
                binding.challengeInclude.contentLayout.layoutParams = challengeLayoutParams
                binding.challengeInclude.floatingButton.layoutParams = fragmentContainerParams
            }
            else -> {
                val hallOfFameActivity = activity as HallOfFameActivity
                val binding = hallOfFameActivity.mBinding
                val toolbarLayoutParams = binding.toolbar.layoutParams as CollapsingToolbarLayout.LayoutParams
                val feedListLayoutParams = binding.coordinator.layoutParams as RelativeLayout.LayoutParams
                // Only the toolbar takes the top inset. The coordinator takes the other three
                // sides.
                toolbarLayoutParams.topMargin = insets.systemWindowInsetTop
                feedListLayoutParams.bottomMargin = insets.systemWindowInsetBottom
                feedListLayoutParams.leftMargin = insets.systemWindowInsetLeft
                feedListLayoutParams.rightMargin = insets.systemWindowInsetRight
                binding.toolbar.layoutParams = toolbarLayoutParams
                binding.coordinator.layoutParams = feedListLayoutParams
            }
        }
        return insets
    }

}
