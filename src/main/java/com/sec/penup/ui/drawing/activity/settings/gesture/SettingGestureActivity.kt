/*
 * Sets up a gesture settings screen. onCreate inflates the settings layout, titles both the action
 * bar and the collapsing toolbar with the gesture string, and puts a GestureFragment into the
 * settings_fragment container. handleConfigChange reuses the binding that onCreate assigned, so it
 * depends on onCreate having run first.
 */
package com.sec.penup.ui.drawing.activity.settings.gesture

import android.content.res.Configuration
import android.os.Bundle
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.SettingsActivityBinding
import com.sec.penup.ui.common.BaseActivity
import gesture.GestureFragment

class SettingGestureActivity : BaseActivity() {
    private lateinit var mBinding: SettingsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = SettingsActivityBinding.inflate(layoutInflater)
        setContentView(mBinding.rootLayout)
        mBinding.appBarLayout.applyLayoutState(isInMultiWindowMode)
        super.setupToolbar()

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.gesture)
        }
        mBinding.collapsingToolbar.title = getString(R.string.gesture)

        val fragment = GestureFragment()

        // replace removes whatever fragment already sits in the container, so a recreated activity
        // ends up with a single GestureFragment there.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.settings_fragment, fragment)
            .commit()

        UiUtils.applyHorizontalMargin(this, mBinding.settingsFragment)
    }

    override fun handleConfigChange(
        oldConfig: Configuration?,
        newConfig: Configuration,
    ) {
        super.handleConfigChange(oldConfig, newConfig)
        mBinding.appBarLayout.applyConfigurationChange(isInMultiWindowMode, oldConfig, newConfig)
        // Reapplied after each configuration change so the margin follows the new configuration
        // rather than the one seen in onCreate.
        UiUtils.applyHorizontalMargin(this, mBinding.settingsFragment)
    }
}
