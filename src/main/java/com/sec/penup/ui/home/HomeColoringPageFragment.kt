/*
 * Home tab that reuses ColoringPageListFragment's grid, taking side margin and spacing from
 * AppUtils along with a multi-window flag that feeds the margin. setSelected records the window
 * mode first and then reapplies padding and decoration, so getSideMargin sees the new value. The
 * list's bottom padding is set to bottomOffset with clipping turned off, both when the view is
 * created and after configuration changes. The go-to-top listener is attached in onViewCreated and
 * removed in onDestroyView.
 */
package com.sec.penup.ui.home

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.common.DetailDismissCallback
import com.sec.penup.ui.coloring.ColoringPageListFragment
import com.sec.penup.ui.common.recyclerview.ExRecyclerView
import com.sec.penup.ui.main.TabContent

class HomeColoringPageFragment :
    ColoringPageListFragment(true), TabContent {
    var pageAdapter: DetailDismissCallback? = null

    override fun getSideMargin(): Int = AppUtils.getSidePadding(context, inMultiWindowMode, true)

    override fun getGridItemDefaultPadding(): Int = AppUtils.getGridSpacing(context)

    override fun getGridItemPadding(): Int = AppUtils.getGridSpacing(context)

    private var inMultiWindowMode = false

    override fun setSelected(isMultiWindow: Boolean) {
        // Stored before the context check, so the flag stays current even when the fragment is
        // detached and no layout is applied.
        inMultiWindowMode = isMultiWindow
        val screenWidth = UiUtils.getScreenWidth(context)
        if (isDetachedOrNoContext()) return
        recyclerView?.let {
            applyPaddingAndDecoration(
                it,
                screenWidth,
                getSpanCount(),
                getSideMargin(),
            )
        }
    }

    override fun getRecyclerView(): RecyclerView? = recyclerView

    private val goToTopListener =
        ExRecyclerView.SeslOnGoToTopClickListener {
            false
        }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        recyclerView?.let {
            it.setPadding(
                it.paddingLeft,
                it.paddingTop,
                it.paddingRight,
                bottomOffset,
            )
            // With clipping off, items scroll through the bottom padding instead of stopping above
            // it.
            it.clipToPadding = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView?.seslSetOnGoToTopClickListener(null)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView?.seslSetOnGoToTopClickListener(goToTopListener)
        recyclerView?.setBackgroundColor(resources.getColor(R.color.main_bg_color_oneui_9, null))
        recyclerView?.let {
            it.setPadding(
                it.paddingLeft,
                it.paddingTop,
                it.paddingRight,
                bottomOffset,
            )
            // Same padding and clipping as after a configuration change, so the first layout
            // matches later ones.
            it.clipToPadding = false
        }
        UiUtils.setupScrollbar(context, recyclerView)
    }
}
