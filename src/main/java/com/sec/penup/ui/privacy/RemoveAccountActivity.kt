/*
 * Runs a two-step account removal screen: an initial fragment and an email verification fragment,
 * shown one at a time in the remove_account_fragment container. The integer currentFragment
 * records which step is showing. setupToolbar turns it into the title, and onSaveInstanceState
 * stores it together with the matching fragment, which onCreate reads back after recreation. The
 * app bar and floating toolbar get status bar padding depending on the OS check and orientation.
 * The container's horizontal padding is set in onCreate and again on every configuration change.
 */
package com.sec.penup.ui.privacy

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.widget.ExpandableAppBarLayout
import compat.ColorResolver
import emailverification.RemoveAccountInitialFragment
import emailverification.RemoveAccountVerificationFragment
import app.settings.AppBarOffsetListener
import com.sec.penup.ui.widget.seslSetCollapsedHeight

class RemoveAccountActivity : BaseActivity() {
    private var appBarLayout: ExpandableAppBarLayout? = null
    private var floatingToolbar: FloatingToolbarLayout? = null
    private var fragmentContainer: FrameLayout? = null
    /**
     * Holds REMOVE_ACCOUNT_FRAGMENT (0) or EMAIL_VERIFICATION_FRAGMENT (1). It is public, so other
     * code may change it; setupToolbar must run afterwards for the title to follow.
     */
    var currentFragment = DEFAULT_FRAGMENT
    private val hasToolbar = true
    private var accountFragment: RemoveAccountInitialFragment? = null
    var emailVerificationFragment: RemoveAccountVerificationFragment? = null
    private val offsetChangedListener = AppBarOffsetListener(this, 9)

    public override fun setupToolbar() {
        super.setupToolbar()
        // The title stays empty for any value other than the two step constants, so both toolbars
        // then show no title.
        var title: String = ""
        when (currentFragment) {
            REMOVE_ACCOUNT_FRAGMENT -> {
                title = getString(R.string.remove_account)
            }
            EMAIL_VERIFICATION_FRAGMENT -> {
                title = getString(R.string.email_verification_title)
            }
        }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(title)
            setHomeActionContentDescription(resources.getString(R.string.navigate_up_hovering))
        }
        // The collapsing toolbar is looked up by id on every call and gets the same title; if the
        // layout lacks it, the safe call does nothing.
        findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)?.apply {
            this.title = title
        }
    }

    /**
     * hasToolbar is a constant true, so this always returns true.
     */
    override fun isChallengeScreen(): Boolean = hasToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remove_account)
        UiUtils.setSystemBarColor(this, ColorResolver.getColor(this, R.color.main_bg_color))

        appBarLayout = findViewById(R.id.expandable_app_bar_layout)
        fragmentContainer = findViewById(R.id.remove_account_fragment)
        floatingToolbar = findViewById(R.id.sesl_floating_toolbar_layout)
        // The layout state reflects multi-window mode at creation; later changes arrive through
        // handleConfigChange.
        appBarLayout?.applyLayoutState(isInMultiWindowMode)
        appBarLayout?.addOnOffsetChangedListener(offsetChangedListener)

        val statusBarHeight = UiUtils.getStatusBarHeight(this, false)
        val actionBarHeight = resources.getDimensionPixelSize(R.dimen.actionbar_height)

        // Both bars are pushed below the status bar and the collapsed height covers all three
        // parts. For example, a 24 px status bar, a 56 px action bar and 8 px of top padding give
        // 88 px.
        if (UiUtils.isOneUi8Plus() && !UiUtils.isPhoneLandscape(applicationContext)) {
            floatingToolbar?.setPadding(0, statusBarHeight, 0, 0)
            appBarLayout?.apply {
                setPadding(0, statusBarHeight, 0, 0)
                val h = statusBarHeight + actionBarHeight + resources.getDimensionPixelSize(R.dimen.home_card_toolbar_padding_top)
                seslSetCollapsedHeight(h.toFloat())
                // (the SESL app bar's seslSetProportionExtraHeight(actionBarHeight): the material AppBarLayout has none)
            }
        } else {
            // Otherwise the floating toolbar's padding is cleared to zero.
            floatingToolbar?.setPadding(0, 0, 0, 0)
        }

        // On a fresh start the initial step is shown. commitAllowingStateLoss lets the commit go
        // ahead even after state has been saved.
        if (savedInstanceState == null) {
            accountFragment = RemoveAccountInitialFragment()
            supportFragmentManager.beginTransaction().replace(
                R.id.remove_account_fragment,
                accountFragment!!,
                null
            ).commitAllowingStateLoss()

            currentFragment = REMOVE_ACCOUNT_FRAGMENT
            setupToolbar()
        } else {
            // If the key is absent, getInt yields 0, which is the initial step.
            currentFragment = savedInstanceState.getInt(KEY_CURRENT_FRAGMENT)
            setupToolbar()

            // The fragment manager has already restored the fragment itself; here only the
            // reference is recovered, and the type of the fragment stored under KEY_FRAGMENT
            // decides which field gets it.
            if (supportFragmentManager.getFragment(
                    savedInstanceState,
                    KEY_FRAGMENT
                ) is RemoveAccountInitialFragment
            ) {
                accountFragment = supportFragmentManager.getFragment(
                    savedInstanceState,
                    KEY_FRAGMENT
                ) as? RemoveAccountInitialFragment
            } else if (supportFragmentManager.getFragment(
                    savedInstanceState,
                    KEY_FRAGMENT
                ) is RemoveAccountVerificationFragment
            ) {
                emailVerificationFragment = supportFragmentManager.getFragment(
                    savedInstanceState,
                    KEY_FRAGMENT
                ) as? RemoveAccountVerificationFragment
            } else {
                // getFragment returns null when nothing was stored under the key, so the screen
                // closes when no step fragment was saved.
                finish()
            }
        }
        // Horizontal padding of the fragment container
        val context: Context? = applicationContext
        // Left and right padding come from the horizontal margin, while top and bottom are kept as
        // they are.
        val view: View? = fragmentContainer
        if (view != null && context != null) {
            val padding = UiUtils.getHorizontalMargin(context)
            view.setPadding(padding, view.paddingTop, padding, view.paddingBottom)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CURRENT_FRAGMENT, currentFragment)
        // A fragment is stored only when it matches currentFragment and is currently added. For
        // example, step 1 with a null emailVerificationFragment stores nothing, and the next
        // restore then calls finish().
        if ((currentFragment == REMOVE_ACCOUNT_FRAGMENT && accountFragment?.isAdded == true)) {
            supportFragmentManager.putFragment(outState, KEY_FRAGMENT, accountFragment!!)
        } else if (currentFragment == EMAIL_VERIFICATION_FRAGMENT && emailVerificationFragment?.isAdded == true) {
            supportFragmentManager.putFragment(
                outState,
                KEY_FRAGMENT,
                emailVerificationFragment!!
            )
        }
    }

    override fun handleConfigChange(oldConfig: Configuration?, newConfig: Configuration) {
        super.handleConfigChange(oldConfig, newConfig)
        // The app bar layout and the container padding are recomputed from the new configuration,
        // repeating the onCreate steps.
        appBarLayout?.applyConfigurationChange(isInMultiWindowMode, oldConfig, newConfig)
        // Horizontal padding of the fragment container
        val context: Context? = applicationContext
        val view: View? = fragmentContainer
        if (view != null && context != null) {
            val padding = UiUtils.getHorizontalMargin(context)
            view.setPadding(padding, view.paddingTop, padding, view.paddingBottom)
        }
    }

    companion object {
        const val KEY_FRAGMENT = "key_fragment"
        const val KEY_CURRENT_FRAGMENT = "key_current_fragment"
        /**
         * These step ids are written to the bundle and compared with currentFragment;
         * DEFAULT_FRAGMENT is the initial step.
         */
        const val EMAIL_VERIFICATION_FRAGMENT = 1
        private const val REMOVE_ACCOUNT_FRAGMENT = 0
        private const val DEFAULT_FRAGMENT = REMOVE_ACCOUNT_FRAGMENT
    }
}
