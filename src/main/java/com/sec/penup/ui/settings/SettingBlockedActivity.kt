/*
 * Hosts the blocked-users list inside a collapsing app bar. onCreate inflates the layout, sets
 * both toolbar titles, and either reuses the fragment already in the container or adds a new one.
 * It then pads and sizes the app bar from the status bar height, posts a delayed runnable and
 * registers an offset listener. onDestroy removes that listener. onResume reports the screen name,
 * and configuration changes are passed on to the app bar.
 */
package com.sec.penup.ui.settings

import android.content.res.Configuration
import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.settings.AppBarOffsetListener
import app.settings.BlockedArtistFragment
import app.settings.RecyclerSetupRunnable
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.SettingsActivityBinding
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.widget.seslSetCollapsedHeight

class SettingBlockedActivity : BaseActivity() {
    /**
     * Null until onCreate. After that it points at whichever fragment instance ends up in the
     * container, whether found or newly created.
     */
    var settingsFragment: BlockedArtistFragment? = null
    lateinit var mBinding: SettingsActivityBinding
    private val collapsingEnabled: Boolean = true

    /**
     * Built once, when the activity is constructed. The same instance is added in onCreate and
     * removed in onDestroy, and removal only matches if it is the identical object.
     */
    private val offsetListener =
        AppBarOffsetListener(
            this, 0
        )

    override fun isChallengeScreen(): Boolean = collapsingEnabled

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = SettingsActivityBinding.inflate(layoutInflater)
        setContentView(mBinding.rootLayout)

        mBinding.let {
            it.appBarLayout.applyLayoutState(isInMultiWindowMode)
            super.setupToolbar()
            supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
                setTitle(R.string.blocked_user_setting)
                setHomeActionContentDescription(resources.getString(R.string.navigate_up_hovering))
            }
            it.collapsingToolbar.setTitle(getString(R.string.blocked_user_setting))

            // A fragment already in the container, for example one restored after recreation, is
            // reused with its state instead of being replaced. The cast throws ClassCastException
            // if the container holds a different fragment type.
            settingsFragment = if (getFragmentManagerSafe().findFragmentById(R.id.settings_fragment) != null) {
                getFragmentManagerSafe().findFragmentById(R.id.settings_fragment) as BlockedArtistFragment
            } else {
                BlockedArtistFragment().apply {
                    // Passes the launching intent's extras to the fragment as its arguments.
                    this.arguments = getIntent().extras
                    val transaction = getFragmentManagerSafe().beginTransaction()
                    transaction.replace(R.id.settings_fragment, this, null)
                    transaction.commit()
                }
            }

            // Collapsed height is the sum of three pixel sizes. For example, a status bar of 72,
            // an action bar of 168 and top padding of 24 give a collapsed height of 264.
            val statusBarHeight = UiUtils.getStatusBarHeight(this, false)
            val actionBarHeight =
                resources.getDimensionPixelSize(R.dimen.actionbar_height)
            val homeCardToolbarPadding = resources
                .getDimensionPixelSize(R.dimen.home_card_toolbar_padding_top)

            // Both the toolbar container and the app bar start below the status bar.
            mBinding.floatingToolbarLayout.setPadding(0, statusBarHeight, 0, 0)
            mBinding.appBarLayout.setPadding(0, statusBarHeight, 0, 0)
            mBinding.appBarLayout.seslSetCollapsedHeight(statusBarHeight + actionBarHeight + homeCardToolbarPadding)
            // (the SESL app bar's seslSetProportionExtraHeight(actionBarHeight): the material AppBarLayout has none)
            mBinding.floatingToolbarLayout.setWindowBottomInset(UiUtils.getNavigationBarHeight(this))

            // Runs on the main looper 150 ms later, so it executes after onCreate returns. The
            // delay also gives the committed transaction time to run, since commit() only
            // schedules it.
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
                RecyclerSetupRunnable(
                    this, 0
                ),
                150L
            )

            // Registered last; removed again in onDestroy.
            it.appBarLayout.addOnOffsetChangedListener(offsetListener)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding.appBarLayout.removeOnOffsetChangedListener(offsetListener)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so coming back to this screen is reported again.
        AnalyticsTracker.sendScreenName(
            this, "com.sec.penup.ui.settings.SettingBlockedActivity".trim(), null
        )
    }

    override fun handleConfigChange(oldConfig: Configuration?, newConfig: Configuration) {
        super.handleConfigChange(oldConfig, newConfig)
        // Lets the app bar recompute its layout for the new configuration and the current
        // multi-window state.
        mBinding.appBarLayout.applyConfigurationChange(isInMultiWindowMode, oldConfig, newConfig)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
