/*
 * Shows the help settings screen. onCreate inflates a view binding and sets up the toolbar with an
 * up button. It puts the help title on both the action bar and the collapsing toolbar, then places
 * a HelpSettingsFragment in the settings container. handleConfigChange passes the old and new
 * configuration to the app bar layout, so it follows multi-window and configuration changes.
 */
package com.sec.penup.ui.settings

import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import com.sec.penup.R
import com.sec.penup.databinding.SettingsActivityBinding
import com.sec.penup.ui.common.BaseActivity
import app.settings.HelpSettingsFragment

class HelpSettingActivity : BaseActivity() {
    private lateinit var mBinding: SettingsActivityBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)

        mBinding = SettingsActivityBinding.inflate(layoutInflater)
        setContentView(mBinding.rootLayout)

        // The app bar's initial layout depends on whether the activity is in multi-window mode.
        mBinding.appBarLayout.applyLayoutState(isInMultiWindowMode)
        super.setupToolbar()
        val actionBar = supportActionBar

        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setTitle(getString(R.string.help))
        actionBar?.setHomeActionContentDescription(
            resources.getString(R.string.navigate_up_hovering)
        )

        mBinding.collapsingToolbar.title = getString(R.string.help)

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // The fragment is replaced on every onCreate, so after recreation a new
        // HelpSettingsFragment takes the place of any restored one.
        ft.replace(
            mBinding.settingsFragment.id,
            HelpSettingsFragment(),
            null
        )
        ft.commit()
    }

    override fun handleConfigChange(prevConfig: Configuration?, newConfig: Configuration) {
        super.handleConfigChange(prevConfig, newConfig)

        mBinding.appBarLayout.applyConfigurationChange(isInMultiWindowMode, prevConfig, newConfig)
    }
}
