/*
 * Bound reference to MainTabController.handleTabSelected. When the given position is already the
 * current tab, it only posts a MainTabRunnable after 150 ms. Otherwise it restyles every bottom
 * bar tab view as selected or not and caps the label size for large font scales. It then passes
 * the selected position to onTabSelected.
 */
package com.sec.penup.ui.main

import android.graphics.PorterDuff
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import kotlin.jvm.internal.FunctionReferenceImpl

internal class TabSelectedFunction(receiver: Any?) : FunctionReferenceImpl(1, receiver, MainTabController::class.java, "handleTabSelected", "handleTabSelected(I)V", 0), yd.j<Int, Unit> {
    override fun invoke(position: Int) {
        val receiver = this.receiver as MainTabController
        val tabLayout = receiver.tabLayout
        val currentTab = receiver.currentTab
        if (currentTab != null && currentTab.position == position) {
            tabLayout.postDelayed(MainTabRunnable(receiver, 0), 150L)
            return
        }
        val pagerAdapter = receiver.pagerAdapter
        val activity = receiver.activity
        val tabViews = receiver.tabViews
        // tabViews is read by index from 0 up to size(), and an index with no view is skipped.
        val size = tabViews.size()
        for (index in 0 until size) {
            val view = tabViews.get(index)
            if (view != null) {
                val iconView = view.findViewById<ImageView>(R.id.main_bottom_bar_icon)
                val textView = view.findViewById<TextView>(R.id.main_bottom_bar_text)
                // Selection is judged by tabLayout.selectedTabPosition, not by the position
                // argument.
                if (index == tabLayout.selectedTabPosition) {
                    val selectedIcons = pagerAdapter.selectedIcons
                    // A null array or an out-of-range index gives resource 0. getResourceId gives
                    // -1 for an entry with no resource.
                    val resourceId = if (selectedIcons != null && index >= 0 && index < selectedIcons.length()) {
                        selectedIcons.getResourceId(index, -1)
                    } else {
                        0
                    }
                    iconView.setImageResource(resourceId)
                    // SRC_IN tints the icon pixels with the color while keeping their alpha.
                    iconView.setColorFilter(
                        t1.a_2.getColor(activity, R.color.main_bottom_bar_selected_icon_color),
                        PorterDuff.Mode.SRC_IN
                    )
                    textView.setTextAppearance(R.style.TextAppearance_MainBottomBarTextDefault_Selected)
                } else {
                    val defaultIcons = pagerAdapter.defaultIcons
                    val resourceId = if (defaultIcons != null && index >= 0 && index < defaultIcons.length()) {
                        defaultIcons.getResourceId(index, -1)
                    } else {
                        0
                    }
                    iconView.setImageResource(resourceId)
                    iconView.setColorFilter(
                        t1.a_2.getColor(activity, R.color.main_bottom_bar_default_icon_color),
                        PorterDuff.Mode.SRC_IN
                    )
                    textView.setTextAppearance(R.style.TextAppearance_MainBottomBarTextDefault)
                }
                AccessibilityUtils.updateTextStyle(activity, textView)
                val fontScale = activity.resources.configuration.fontScale
                // Example: at font scale 1.5, a 30 px label becomes 30 / 1.5 * 1.3 = 26 px. At 1.3
                // or below, the size is left as set.
                if (fontScale > 1.3f) {
                    // Keep the label no larger than 130% of its unscaled size
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.textSize / fontScale * 1.3f)
                }
            }
        }
        receiver.onTabSelected.invoke(tabLayout.selectedTabPosition)
    }
}
