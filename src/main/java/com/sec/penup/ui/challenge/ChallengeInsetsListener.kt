/*
 * Applies window insets to the challenge screens, with the type deciding which activity the base
 * activity is cast to. A mismatched type throws ClassCastException. Type 0 moves the floating
 * button's margins clear of the side insets and the navigation bar, and pads the content layout by
 * the safe insets. Any other type pads the list screen's root view. Both branches return the
 * insets unchanged, so they are not consumed.
 */
package com.sec.penup.ui.challenge

import android.view.View
import android.view.WindowInsets
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.common.BaseActivity
import app.view.ViewUtils

class ChallengeInsetsListener (
        val activity: BaseActivity,
        val type: Int
) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets{
        when(type) {
            0 ->{
                val insetted = activity as ChallengeActivity
                val activity = insetted
                val layoutParams = activity.binding.fab.layoutParams as CoordinatorLayout.LayoutParams
                // When isPhoneLandscape is true, the side insets and the navigation bar height are
                // ignored, and only the dimension margins apply.
                val deviceTablet = UiUtils.isPhoneLandscape(insetted)
                val left = if (deviceTablet) 0 else insets.systemWindowInsetLeft
                val right = if (deviceTablet) 0 else insets.systemWindowInsetRight
                val isRtl = ViewUtils.isRtlLocale()
                // In an RTL locale the button sits on the left, so only the left margin is set and
                // the right margin is 0. In LTR this is mirrored: with a right inset of 48 and a
                // margin dimension of 24, rightMargin becomes 72 and leftMargin 0.
                layoutParams.rightMargin = if (isRtl) 0 else right + activity.resources.getDimensionPixelOffset(R.dimen.floating_button_margin_right)
                layoutParams.leftMargin = if (isRtl) left + activity.resources.getDimensionPixelOffset(R.dimen.floating_button_margin_left) else 0
                layoutParams.bottomMargin = activity.resources.getDimensionPixelOffset(R.dimen.floating_button_margin_bottom) + if (deviceTablet) 0 else UiUtils.getNavigationBarHeight(insetted)
                // The params are assigned back to the button so that the changed margins trigger a
                // new layout.
                activity.binding.fab.layoutParams = layoutParams
                // The first value of the safe-inset pair is the left inset and the second is the
                // right. Only horizontal padding is applied; top and bottom stay 0.
                val systemInsets = UiUtils.getSafeInsets(activity, WindowInsetsCompat.toWindowInsetsCompat(insets, null))
                val leftInset = systemInsets.first
                val rightInset = systemInsets.second
                activity.binding.contentLayout.setPadding(leftInset, 0, rightInset, 0)
                return insets
            }
            else ->{
                val insetted = activity as ChallengeListActivity
                val systemInsets = UiUtils.getSafeInsets(insetted, WindowInsetsCompat.toWindowInsetsCompat(insets, null))
                val leftInset = systemInsets.first
                val rightInset = systemInsets.second
                // If root_view is not found, the call is skipped and no padding is applied.
                insetted.findViewById<View>(R.id.root_view)?.setPadding(leftInset, 0, rightInset, 0)
                return insets
            }
        }
    }
}
