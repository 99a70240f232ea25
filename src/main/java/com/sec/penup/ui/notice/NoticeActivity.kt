/*
 * Shows the notice list under an expandable app bar. onCreate sets the toolbar titles and one
 * shared background colour, puts a NoticeListFragment wired to the callback holder into the
 * fragment container, then sets the margins and sizes the app bar around the status bar height.
 * onResume reports the screen name to analytics. handleConfigChange repeats the margin choice and
 * passes the old and new configuration to the app bar, so both places must choose margins the same
 * way.
 */
package com.sec.penup.ui.notice

import app.analytics.AnalyticsTracker
import android.content.res.Configuration
import android.os.Bundle
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.halloffame.HallOfFameDataHolder
import com.sec.penup.ui.widget.ExpandableAppBarLayout
import app.dispatch3.NoticeListFragment
import com.sec.penup.ui.widget.seslSetCollapsedHeight

/**
 * An activity that lists notices
 */
class NoticeActivity : BaseActivity() {
    /**
     * Assigned in onCreate, where a fresh instance replaces whatever the fragment container held.
     */
    var noticeFragment: NoticeListFragment? = null
    var fragmentContainer: FrameLayout? = null
    var appBarLayout: ExpandableAppBarLayout? = null

    override fun isChallengeScreen(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_expandable)
        appBarLayout = findViewById(R.id.expandable_app_bar_layout)

        // Runs after setContentView so the toolbar views from the layout already exist.
        super.setupToolbar()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.error_dialog_title_notice)
        supportActionBar?.setHomeActionContentDescription(resources.getString(R.string.navigate_up_hovering))
        val collapsingToolbarLayout =
            findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
        collapsingToolbarLayout?.title = getString(R.string.error_dialog_title_notice)

        // The same colour goes on the collapsing toolbar, the app bar and the root, so the three
        // read as one surface.
        val backgroundColor = resources.getColor(R.color.settings_background_color, null)
        collapsingToolbarLayout?.setBackgroundColor(backgroundColor)
        appBarLayout?.setBackgroundColor(backgroundColor)
        findViewById<CoordinatorLayout>(R.id.root_view)?.setBackgroundColor(
            backgroundColor
        )

        noticeFragment = NoticeListFragment().apply {
            // callback is a property initializer, so it already holds its holder here even though
            // it is declared lower in the class.
            pageListener = callback
        }
        val transaction = supportFragmentManager.beginTransaction()
        // The non-null assertion holds because noticeFragment was assigned just above.
        transaction.replace(R.id.fragment, noticeFragment!!, null)
        transaction.commit()
        fragmentContainer = findViewById(R.id.fragment)

        // Wide layouts inset the whole root. Otherwise the root margins are zeroed and only the
        // fragment container is inset, which leaves the app bar at full width. handleConfigChange
        // repeats this branch.
        if (UiUtils.isWideLayout(this)) {
            UiUtils.applyHorizontalMargin(this, findViewById(R.id.root_view))
        } else {
            UiUtils.setHorizontalMargins(0, findViewById(R.id.root_view))
            UiUtils.applyHorizontalMargin(this, fragmentContainer)
        }
        fragmentContainer?.setBackgroundColor(resources.getColor(R.color.transparent))

        val statusBarHeight = UiUtils.getStatusBarHeight(this, false)
        findViewById<FloatingToolbarLayout>(R.id.sesl_floating_toolbar_layout)?.setPadding(
            0,
            statusBarHeight,
            0,
            0
        )
        appBarLayout?.setPadding(
            0, statusBarHeight,
            0, 0
        )
        // For example, a 168 px action bar and a 72 px status bar give a collapsed height of 240
        // px, which matches the top padding added above.
        appBarLayout?.seslSetCollapsedHeight(
            resources.getDimensionPixelSize(R.dimen.actionbar_height)
                + statusBarHeight
        )

        // Multi-window mode and phone landscape get no extra expanded height. Every other mode
        // uses 0.045.
        appBarLayout?.extraHeightProportion = if (isInMultiWindowMode || screenMode == UiUtils.ScreenMode.PHONE_LANDSCAPE) {
            0f
        } else {
            0.045f
        }
        appBarLayout?.applyLayoutState(isInMultiWindowMode)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.sendScreenName(
            this,
            NoticeActivity::class.java.name.trim { it <= ' ' }, null
        )
    }

    val callback = HallOfFameDataHolder(this, 12)

    override fun handleConfigChange(oldConfig: Configuration?, newConfig: Configuration) {
        super.handleConfigChange(oldConfig, newConfig)
        appBarLayout?.applyConfigurationChange(isInMultiWindowMode, oldConfig, newConfig)
        if (UiUtils.isWideLayout(this)) {
            UiUtils.applyHorizontalMargin(this, findViewById(R.id.root_view))
        } else {
            UiUtils.setHorizontalMargins(0, findViewById(R.id.root_view))
            UiUtils.applyHorizontalMargin(this, fragmentContainer)
        }
    }
}
