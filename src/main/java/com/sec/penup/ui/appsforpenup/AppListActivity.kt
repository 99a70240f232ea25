/*
 * Hosts AppsForPenupFragment in the fragment container below a collapsing toolbar titled with the
 * apps-for-PENUP string. The app bar layout is set up once on creation and adjusted again on each
 * configuration change. The container gets equal left and right padding from a dimension resource,
 * and each resume reports the screen to analytics with no extra label.
 */
package com.sec.penup.ui.appsforpenup

import android.content.res.Configuration
import android.os.Bundle
import android.widget.FrameLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.sec.penup.R
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.widget.ExpandableAppBarLayout
import app.analytics.AnalyticsTracker

class AppListActivity : BaseActivity() {
    private var fragmentContainer: FrameLayout? = null
    private var appBarLayout: ExpandableAppBarLayout? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        appBarLayout = findViewById(R.id.appbar)
        // Creation uses the collapsing variant. Configuration changes call
        // applyConfigurationChange instead.
        appBarLayout?.applyLayoutState(isInMultiWindowMode)
        setupToolbar()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.apps_for_penup)
        supportActionBar?.setHomeActionContentDescription(resources.getString(R.string.preference_screen_appsforpenup))
        val collapsingToolbarLayout = findViewById<CollapsingToolbarLayout>(R.id.collapsing_layout)
        collapsingToolbarLayout?.title = getString(R.string.apps_for_penup)
        // The fragment is added only when the container is empty, because after recreation the
        // fragment manager restores the earlier fragment and adding another would stack a second
        // copy.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.fragment_container, AppsForPenupFragment(), null)
            transaction.commit()
        }
        fragmentContainer = findViewById(R.id.fragment_container)
        // The dimension is truncated to whole pixels and applied to the left and right only.
        val originLeftPadding = resources.getDimension(R.dimen.layout_appbar_margin).toInt()
        fragmentContainer?.setPadding(originLeftPadding, 0,
            originLeftPadding, 0)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.sendScreenName(this, AppListActivity::class.java.name.trim { it <= ' ' }, null)
    }

    override fun handleConfigChange(oldConfig: Configuration?, newConfig: Configuration) {
        super.handleConfigChange(oldConfig, newConfig)
        // Lets the app bar resize for multi-window mode and for the old and new configuration.
        appBarLayout?.applyConfigurationChange(isInMultiWindowMode, oldConfig, newConfig)
    }
}
