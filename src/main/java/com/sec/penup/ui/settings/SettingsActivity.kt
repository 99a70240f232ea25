/*
 * Shows the main settings screen. onCreate always installs a fresh settings fragment, posts a
 * delayed runnable, applies bottom and top padding and configures the toolbar titles.
 * handleConfigChange rebuilds the fragment only when the font scale changed. It then re-runs the
 * app bar update and both padding helpers, so the padding always matches the current screen mode
 * and insets.
 */
package com.sec.penup.ui.settings

import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import androidx.compose.foundation.draganddrop.InlineHelpers
import app.analytics.AnalyticsTracker
import app.settings.SettingsFragment
import app.settings.TaskRunnable
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.common.tools.UiUtils.ScreenMode
import com.sec.penup.databinding.SettingsActivityBinding
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.widget.seslSetCollapsedHeight

class SettingsActivity : BaseActivity() {
    var settingsFragment: SettingsFragment? = null
    lateinit var mBinding: SettingsActivityBinding
    private val collapsingEnabled: Boolean = true

    override fun isChallengeScreen(): Boolean = collapsingEnabled

    /**
     * Uses the status bar offset for the top padding of both toolbar layouts and adds it to the
     * action bar height for the collapsed height. For example, an offset of 72 plus an action bar
     * of 168 gives 240.
     */
    private fun applyTopPadding() {
        val statusBarOffset = UiUtils.getStatusBarOffset(this)
        mBinding.let {
            it.floatingToolbarLayout.setPadding(0, statusBarOffset, 0, 0)
            it.appBarLayout.setPadding(0, statusBarOffset, 0, 0)
            it.appBarLayout.seslSetCollapsedHeight(
                this@SettingsActivity.resources.getDimensionPixelSize(R.dimen.actionbar_height) +
                        statusBarOffset
            )
        }
    }

    private fun applyBottomPadding() {
        // Phone landscape gets no bottom padding. Pop-over mode uses a fixed dimension. Every
        // other mode uses the navigation bar height, so the last item can scroll clear of that
        // bar.
        val bottomPadding = when (screenMode) {
            ScreenMode.PHONE_LANDSCAPE -> {
                0
            }
            else -> {
                if (UiUtils.isPopOverMode(this)) {
                    this.resources.getDimensionPixelSize(R.dimen.settings_layout_padding_bottom)
                } else {
                    UiUtils.getNavigationBarHeight(this)
                }
            }
        }
        mBinding.settingsFragment.run {
            setPadding(0, 0, 0, bottomPadding)
            // With clipping off, the list draws through the bottom padding while scrolling instead
            // of being cut off at it.
            setClipToPadding(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets the window lay out over the full screen, which is why the status bar offset is
        // added as top padding below.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        mBinding = SettingsActivityBinding.inflate(layoutInflater)
        setContentView(mBinding.rootLayout)

        mBinding?.apply {
            appBarLayout.applyLayoutState(isInMultiWindowMode)
        }

        // A new instance every time, so any fragment the fragment manager restored into the
        // container is replaced.
        settingsFragment = SettingsFragment()
        val transaction = supportFragmentManager.beginTransaction()
        // Add the settings fragment to its container
        settingsFragment?.let {
            transaction.replace(mBinding.settingsFragment.id, it, null)
        }
        transaction.commit()

        // Posted to the main looper with a 150 ms delay, so it runs after onCreate and after the
        // scheduled fragment transaction.
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
            TaskRunnable(
                this@SettingsActivity, 0
            ),
            150L
        )

        // Needs mBinding and screenMode, so it comes after inflation.
        applyBottomPadding()
        applyTopPadding()

        super.setupToolbar()
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(getString(R.string.penup_setting_title))
            setHomeActionContentDescription(this@SettingsActivity.resources.getString(R.string.navigate_up_hovering))
        }

        mBinding.apply { collapsingToolbar.setTitle(getString(R.string.penup_setting_title)) }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.sendScreenName(
            this, "com.sec.penup.ui.settings.SettingsActivity".trim(), null
        )
    }

    override fun handleConfigChange(oldConfig: Configuration?, newConfig: Configuration) {
        super.handleConfigChange(oldConfig, newConfig)
        // A null oldConfig counts as a change, because null compared with any font scale is
        // unequal. A replacement fragment then inflates its views at the new text size.
        if (oldConfig?.fontScale != newConfig.fontScale) {
            val transaction = supportFragmentManager.beginTransaction()
            // Add a fresh settings fragment to its container
            transaction.replace(mBinding.settingsFragment.id, SettingsFragment(), null)
            transaction.commit()
        }
        mBinding.appBarLayout.applyConfigurationChange(isInMultiWindowMode, oldConfig, newConfig)
        // Screen mode and insets may have changed with the configuration, so both paddings are
        // recomputed.
        applyBottomPadding()
        applyTopPadding()
    }
}
