/*
 * Serves as the home tab's list fragment. It supplies grid spacing and side margins to the base
 * list, and in onViewCreated it sets the background, the go-to-top listener and the bottom
 * padding. isVisible is written by setSelected and read by getSideMargin, so a change of tab
 * selection reapplies padding and decoration with the new margin.
 */
package com.sec.penup.ui.home

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.halloffame.HallOfFameDataHolder
import com.sec.penup.ui.beltevan.BelteVanPageListFragment
import com.sec.penup.ui.main.TabContent

class HomeListFragment : BelteVanPageListFragment(true), TabContent {
    /**
     * Created once per fragment, attached in onViewCreated and cleared in onDestroyView.
     */
    private val goToTopListener = HomeListenerAdapter(this, 1)

    private var isVisible: Boolean = false
    var hallOfFame: HallOfFameDataHolder? = null

    override fun getRecyclerView(): RecyclerView? = recyclerView

    override fun getGridItemPadding() = AppUtils.getGridSpacing(context)

    override fun getSideMargin(): Int {
        return AppUtils.getSidePadding(context, isVisible, true)
    }

    override fun getGridItemDefaultPadding(): Int {
        return AppUtils.getGridSpacing(context)
    }

    // Room under the last row for the go-to-top button, as the other home lists leave.
    private fun getListBottomPadding(): Int = resources.getDimensionPixelOffset(R.dimen.go_to_top_margin_bottom)

    /**
     * Only the bottom padding is reapplied, and the current left, top and right padding are kept.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        recyclerView?.apply {
            setPadding(paddingLeft, paddingTop, paddingRight, getListBottomPadding())
            // With clipping off, rows scroll into the bottom padding instead of being cut at it.
            clipToPadding = false
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView?.apply {
            seslSetOnGoToTopClickListener(goToTopListener)
            setBackgroundColor(this@HomeListFragment.resources.getColor(R.color.main_bg_color_oneui_9, null))
            setPadding(paddingLeft, paddingTop, paddingRight, getListBottomPadding())
            clipToPadding = false
        }
        UiUtils.setupScrollbar(context, recyclerView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the listener so the recycler view no longer holds it after the view is gone.
        recyclerView?.seslSetOnGoToTopClickListener(null)
    }

    override fun setSelected(selected: Boolean) {
        // Stored before the detached check, so the flag is updated even when this call returns
        // early.
        isVisible = selected
        val screenWidth = UiUtils.getScreenWidth(context)
        if (isDetachedOrNoContext()) return
        recyclerView?.let { applyPaddingAndDecoration(it, screenWidth, getSpanCount(), getSideMargin()) }
    }
}
