/*
 * Switches the main screen between a drawer layout and a plain content view. In drawer mode it
 * also arranges the panes for wide or narrow screens. updateLayout reads the drawer flag from
 * isDrawerVisible and the screen width. It then sets the visibilities, the content pane's start
 * padding through setDrawerPadding, the pane's ConstraintSet anchoring, and the responsive pane
 * configs for the closed and opened states. drawerTabView is a lateinit property read on both
 * branches, so it must be assigned before updateLayout runs.
 */
package com.sec.penup.ui.main

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.model.m_2
import com.google.android.material.oneui.common.helper.concept.elevation.SeslElevationTier
import com.google.android.material.oneui.responsivepane.helper.ResponsiveConfigBuilder
import com.google.android.material.oneui.responsivepane.helper.ResponsivePaneLayoutMode
import com.google.android.material.oneui.responsivepane.model.PaneState
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.ActivityMainBinding
import tabs.TabSelectionHelper
import app.view.ViewUtils

class MainPaneController(
    val activity: MainActivity,
    val binding: ActivityMainBinding,
    val holder: DrawerTabAdapter,
    val tabStyle: MainPagerAdapter,
    val isDrawerVisible: MainActivityValueProvider,
    val drawerClosedAction: MainActivityValueProvider,
) {
    var tabHelper: TabSelectionHelper? = null
    lateinit var drawerTabView: m_2
    /**
     * Recomputed on every updateLayout call, and false until the first one.
     */
    var isTablet = false

    fun updateLayout() {
        // Example: a 1024 dp wide window gives true, and an 800 dp one gives false.
        isTablet = UiUtils.getScreenWidthDp(activity) >= 960.0

        // The provider's value must be a Boolean, since the cast throws for anything else.
        if (isDrawerVisible() as Boolean) {
            val contentView = binding.contentView
            val contentPane = binding.contentPane
            val paneLayout = binding.paneLayout
            val drawerLayout = binding.drawerLayout
            contentView.visibility = View.GONE
            // The three views held by drawerTabView are shown and hidden together with the drawer.
            drawerLayout.visibility = View.VISIBLE

            (drawerTabView.b as ViewStub?)?.visibility = View.VISIBLE
            (drawerTabView.c as View?)?.visibility = View.VISIBLE
            (drawerTabView.d as RecyclerView?)?.visibility = View.VISIBLE

            if (isTablet) {
                // Wide layout: touches outside the pane are allowed, the content pane is placed
                // beside the drawer, and both pane states get LARGE configs.
                paneLayout.setOutsideTouchEnabled(true)

                // Both the wide and the narrow drawer layouts reserve the collapsed drawer width
                // as start padding.
                setDrawerPadding(activity.resources.getDimensionPixelOffset(R.dimen.drawer_tab_collapse_width))

                val paneId = contentPane.id
                val constraintSet = ConstraintSet()
                constraintSet.clone(paneLayout)
                // In RTL the pane's END is tied to the drawer's START, so in either direction the
                // pane sits on the drawer's far side.
                if (ViewUtils.isRtlLocale()) {
                    constraintSet.clear(paneId, ConstraintSet.END)
                    constraintSet.connect(paneId, ConstraintSet.END, drawerLayout.id, ConstraintSet.START)
                } else {
                    constraintSet.clear(paneId, ConstraintSet.START)
                    constraintSet.connect(paneId, ConstraintSet.START, drawerLayout.id, ConstraintSet.END)
                }
                constraintSet.applyTo(paneLayout)

                paneLayout.setPaneConfig(
                    PaneState.CLOSED,
                    ResponsiveConfigBuilder.create(activity, ResponsivePaneLayoutMode.LARGE, PaneState.CLOSED).build()
                )
                paneLayout.setPaneConfig(
                    PaneState.OPENED,
                    ResponsiveConfigBuilder.create(activity, ResponsivePaneLayoutMode.LARGE, PaneState.OPENED).build()
                )
            } else {
                // Narrow layout: the drawer gets blur info, outside touches are off, and the pane
                // configs use MEDIUM.
                drawerLayout.applyBlurInfo(activity)
                paneLayout.setOutsideTouchEnabled(false)

                setDrawerPadding(activity.resources.getDimensionPixelOffset(R.dimen.drawer_tab_collapse_width))

                var drawerBg: Drawable = activity.resources.getDrawable(R.drawable.drawer_background, null)
                // mutate() keeps this change out of drawable state shared with other users of the
                // resource. cornerRadii takes 8 values, an x and a y radius for each of the four
                // corners.
                if (Build.VERSION.SDK_INT <= 30) {
                    // Give every corner of the drawer background the same radius
                    (drawerBg.mutate() as? GradientDrawable)?.let { drawable ->

                        val radius: Float = drawable.cornerRadius
                        drawable.cornerRadii = FloatArray(8) { radius }
                        drawerBg = drawable
                    }
                }
                drawerLayout.background = drawerBg

                val paneId = contentPane.id
                val constraintSet = ConstraintSet()
                constraintSet.clone(paneLayout)
                constraintSet.clear(paneId, ConstraintSet.START)
                // Here the content pane is anchored to the pane layout's start, not to the drawer.
                constraintSet.connect(paneId, ConstraintSet.START, paneLayout.id, ConstraintSet.START)
                constraintSet.applyTo(paneLayout)

                paneLayout.setPaneConfig(
                    PaneState.CLOSED,
                    ResponsiveConfigBuilder.create(activity, ResponsivePaneLayoutMode.MEDIUM, PaneState.CLOSED).build()
                )
                // Only the opened state of the narrow layout gets the ELEVATION_LG tier.
                paneLayout.setPaneConfig(
                    PaneState.OPENED,
                    ResponsiveConfigBuilder.create(activity, ResponsivePaneLayoutMode.MEDIUM, PaneState.OPENED)
                        .elevationTier(SeslElevationTier.ELEVATION_LG)
                        .build()
                )
            }
        } else {
            binding.contentView.visibility = View.VISIBLE
            binding.drawerLayout.visibility = View.GONE

            (drawerTabView.b as ViewStub?)?.visibility = View.GONE
            (drawerTabView.c as View?)?.visibility = View.GONE
            (drawerTabView.d as RecyclerView?)?.visibility = View.GONE

            // Without the drawer, the start padding is cleared.
            setDrawerPadding(0)
        }
    }

    /**
     * Sets only the start-side padding: left in a left-to-right locale, right in an RTL one. The
     * other three sides are kept. The direction comes from the locale through ViewUtils, not from
     * the view's layout direction.
     */
    fun setDrawerPadding(padding: Int) {
        val contentPane = binding.contentPane
        if (ViewUtils.isRtlLocale()) {
            contentPane.setPadding(
                contentPane.paddingLeft,
                contentPane.paddingTop,
                padding,
                contentPane.paddingBottom
            )
        } else {
            contentPane.setPadding(
                padding,
                contentPane.paddingTop,
                contentPane.paddingRight,
                contentPane.paddingBottom
            )
        }
    }
}
