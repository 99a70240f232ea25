/*
 * Shows the permissions settings screen inside an expandable app bar layout. onCreate paints the
 * app bar, root view, system bars and collapsing toolbar with main_bg_color. It sets up the
 * toolbar with an up button and title, and adds a PermissionsSettingsFragment only when the
 * container holds no fragment yet. The fragment container's horizontal margins are applied at
 * creation and again in handleConfigChange, which also forwards configuration changes to the app
 * bar layout.
 */
package com.sec.penup.ui.settings

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.widget.ExpandableAppBarLayout
import app.settings.PermissionsSettingsFragment
import androidx.core.content.ContextCompat

class PermissionNoticeActivity : BaseActivity() {

    /**
     * Assigned only when the fragment is first added, so after recreation it stays uninitialized
     * and must not be read.
     */
    private lateinit var mPermissionsNoticeFragment: PermissionsSettingsFragment
    private lateinit var mExpandableAppBarLayout: ExpandableAppBarLayout

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val backgroundColor = ContextCompat.getColor(this, R.color.main_bg_color)
        setContentView(R.layout.activity_list_expandable)
        mExpandableAppBarLayout = findViewById(R.id.expandable_app_bar_layout)
        mExpandableAppBarLayout.applyLayoutState(isInMultiWindowMode)
        mExpandableAppBarLayout.setBackgroundColor(backgroundColor)
        findViewById<CoordinatorLayout>(R.id.root_view)?.setBackgroundColor(backgroundColor)

        UiUtils.setSystemBarColor(this, backgroundColor)

        findViewById<Toolbar>(R.id.toolbar)

        super.setupToolbar()
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        actionBar?.setHomeActionContentDescription(
            resources.getString(R.string.navigate_up_hovering)
        )

        findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)?.apply {
            title = getString(R.string.settings_permissions)
            setBackgroundColor(
                ContextCompat.getColor(this@PermissionNoticeActivity, R.color.main_bg_color)
            )
        }

        // On recreation the fragment manager restores the earlier fragment, so checking the
        // container first avoids adding a second instance.
        if (supportFragmentManager.findFragmentById(R.id.fragment) == null) {
            mPermissionsNoticeFragment = PermissionsSettingsFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(
                R.id.fragment,
                mPermissionsNoticeFragment,
                null
            )
            transaction.commit()
        }

        UiUtils.applyHorizontalMargin(this, findViewById(R.id.fragment))
    }

    override fun handleConfigChange(prevConfig: Configuration?, newConfig: Configuration) {
        super.handleConfigChange(prevConfig, newConfig)

        mExpandableAppBarLayout.applyConfigurationChange(
            isInMultiWindowMode,
            prevConfig,
            newConfig
        )

        // Reapplied so the fragment container's margins follow the new configuration.
        UiUtils.applyHorizontalMargin(this, findViewById(R.id.fragment))
    }
}
