/*
 * Reacts to an AppBarLayout's collapse offset in one of several host screens, chosen by the type
 * code: it toggles visibility flags, fades selection text, recolors a toolbar and status bar, or
 * resizes a list footer. verticalOffset is 0 when the bar is fully expanded and grows more
 * negative as it collapses. The target must be the class that the type expects, or the cast throws
 * ClassCastException.
 */
package com.sec.penup.ui.coloring

import com.google.android.material.appbar.AppBarLayout
import com.sec.penup.R
import com.sec.penup.ui.draft.DraftListActivity
import com.sec.penup.ui.draft.DraftManageFoldersActivity
import com.sec.penup.ui.halloffame.HallOfFameActivity
import com.sec.penup.ui.beltevan.BelteVanPageDetailFragment
import app.comment.list.ControllerListFragment
import app.util3.DisplayUtils

class AppBarOffsetListener(val target: Any, val type: Int) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
    when(type){
            // Types 0 and 4 mark the fragment visible only while the bar is fully expanded.
            0-> {
                (target as ColoringPageDetailPagerFragment).isVisibleToUser = verticalOffset == 0
            }

            1-> {
            val activity = target as DraftListActivity
            // The ratio is 1 when expanded and 0 when collapsed: with a range of 200 and an offset
            // of -50, it is 150/200 = 0.75, so alpha is 0.25.
            val ratio = (verticalOffset + appBarLayout!!.totalScrollRange).toFloat() / appBarLayout.totalScrollRange
            target.selectionView?.textView?.alpha = 1.0f - ratio
        }
        2->{
                val activity = target as DraftManageFoldersActivity
                val ratio = (verticalOffset + appBarLayout?.getTotalScrollRange()!!).toFloat() / appBarLayout.totalScrollRange
                activity.editModeHelper?.selection?.textView?.alpha = 1.0f - ratio
        }
        3->{
            val activity= target as HallOfFameActivity
            // The clamped collapse fraction is mapped through x*5-3, so the color changes only
            // between 60% and 80% of the header height: 0.6 gives 0 and 0.8 gives 1.
            val ratio = (-verticalOffset.toFloat() / target.resources.getDimensionPixelSize(R.dimen.hall_of_fame_header_height))
                .coerceAtMost(1f).coerceAtLeast(0f)
                .times(5).minus(3).coerceAtMost(1f).coerceAtLeast(0f)

            if (activity.hallOfFameItem?.bannerUrl != null) {
                          val textColor = DisplayUtils.blendColors(activity, ratio)
                          activity.binding.toolbar.setTitleTextColor(textColor)
                          activity.binding.toolbar.navigationIcon?.setTint(textColor)
                      }

                      // When the bar is fully expanded, the status bar never uses the light flag.
                      if (verticalOffset == 0) {
                          DisplayUtils.setLightStatusBarFlag(activity, false)
                      } else {
                          DisplayUtils.setLightStatusBarFlag(activity, !DisplayUtils.isDarkMode())
                      }
        }
        4-> (target as BelteVanPageDetailFragment).isVisibleToUser = verticalOffset == 0

            else ->{
                val listFragment = target as ControllerListFragment<*>
                if (listFragment.isGrid) {
                    // Grid lists store the raw offset in columnIndex.
                    listFragment.columnIndex = verticalOffset
                }
                val adapter = listFragment.adapter
                if (adapter != null) {
                    val appbarHeight = listFragment.appBar!!.height
                    val holder = adapter.footerHolder
                    val fragment = adapter.fragment
                    if (holder != null && fragment != null) {
                        val layoutParams = holder.itemView.layoutParams
                        // The offset is negative, so the footer grows as the bar collapses: with a
                        // screen of 2000, an offset of -100 and a bar of 300, the height is 1800.
                        layoutParams.height = DisplayUtils.getScreenHeight(fragment.activity) - verticalOffset - appbarHeight
                        holder.itemView.requestLayout()
                    }
                }
            }
        }
    }
}
