/*
 * Hosts the search settings screen. It lets the window lay out in screen, inflates the settings
 * layout, pads the toolbar and app bar by the status bar height and pads the settings container by
 * the navigation bar height. It then sets up a titled toolbar with an up button and places a new
 * SearchSettingsFragment in the container. A delayed call shortly afterwards asks that fragment's
 * list to lay itself out again.
 */
package com.sec.penup.ui.search.settings

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.compose.foundation.draganddrop.InlineHelpers
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.SettingsActivityBinding
import com.sec.penup.ui.common.BaseActivity
import app.settings.search.SearchSettingsFragment
import com.sec.penup.ui.widget.seslSetCollapsedHeight

class SearchSettingsActivity : BaseActivity() {

    lateinit var binding: SettingsActivityBinding
    var settingsFragment: SearchSettingsFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)

        binding = SettingsActivityBinding.inflate(layoutInflater).apply {
            setContentView(rootLayout)
        }
        val isMultiWindowMode = isInMultiWindowMode

        binding.appBarLayout.applyLayoutState(isMultiWindowMode)
        val statusBarHeight = UiUtils.getStatusBarHeight(this, false)
        binding.floatingToolbarLayout.setPadding(0, statusBarHeight, 0, 0)
        binding.appBarLayout.setPadding(0, statusBarHeight, 0, 0)
        // The collapsed height adds the status bar height, because the app bar is padded by that
        // amount at the top.
        binding.appBarLayout.seslSetCollapsedHeight(
            resources.getDimensionPixelSize(R.dimen.actionbar_height) + statusBarHeight
        )
        binding.settingsFragment.setPadding(
            0,
            0,
            0,
            UiUtils.getNavigationBarHeight(this)
        )

        super.setupToolbar()

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(getString(R.string.search_settings))
        }

        binding.collapsingToolbar.title = getString(R.string.search_settings)

        // A new fragment replaces whatever the container held, including a fragment restored from
        // saved state.
        settingsFragment = SearchSettingsFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(binding.settingsFragment.id, settingsFragment!!, null)
        transaction.commit()

        Handler(Looper.getMainLooper()).also {
            // Runs 150 ms later on the main thread; if the fragment has no list view by then,
            // nothing happens.
            it.postDelayed({
                settingsFragment?.listView?.requestLayout()
            }, 150L)
        }
    }

    override fun isChallengeScreen(): Boolean = showBackButton

    val showBackButton = true
}
