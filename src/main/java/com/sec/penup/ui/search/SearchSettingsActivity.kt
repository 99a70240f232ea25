/*
 * Hosts SearchSettingsFragment in a full-screen layout with a collapsing app bar. The status bar
 * and navigation bar heights are turned into padding, so content clears both system bars. The
 * toolbar must be set up before its title is set. The app bar is expanded shortly after creation.
 */
package com.sec.penup.ui.search

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager

import androidx.databinding.DataBindingUtil

import com.sec.penup.R
import com.sec.penup.common.tools.ScreenUtils
import com.sec.penup.ui.common.BaseActivity

import databinding.ActivitySearchSettingsBinding
import com.sec.penup.ui.widget.seslSetCollapsedHeight

class SearchSettingsActivity : BaseActivity() {
    private lateinit var binding: ActivitySearchSettingsBinding
    private var searchFragment: SearchSettingsFragment? = null
    override val isBackNavigationEnabled: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the window draw under the status bar, which is why the top padding below is added
        // by hand.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search)
        binding.appBar.setInMultiWindowMode(isInMultiWindowMode)
        // The status bar height pads both the coordinator and the app bar. The collapsed height
        // grows by the same amount, so the collapsed bar still clears it. For example, a
        // collapsed_height of 56 px plus a 24 px bar gives 80 px.
        val top = ScreenUtils.getStatusBarHeight(this, false)
        binding.coordinatorLayout.setPadding(0, top, 0, 0)
        binding.appBar.setPadding(0, top, 0, 0)
        binding.appBar
            .seslSetCollapsedHeight(resources.getDimensionPixelSize(R.dimen.collapsed_height) + top)
        // Bottom padding keeps the fragment content above the navigation bar.
        binding.fragmentContainer.setPadding(
            0,
            0,
            0,
            ScreenUtils.getNavigationBarHeight(this)
        )
        // Must run before supportActionBar is read, or the action bar would be null here.
        super.initToolbar()
        supportActionBar?.let {
            it.s(true)
            it.z(getString(R.string.settings))
        }
        binding.collapsingToolbar.title = getString(R.string.settings)
        searchFragment = SearchSettingsFragment()
        val fragmentManager = supportFragmentManager
        androidx.concurrent.futures.a_2.d(fragmentManager, fragmentManager).apply {
            e(
                binding.fragmentContainer.id,
                searchFragment as SearchSettingsFragment,
                null
            )
        }.g()
        // Expansion is posted to the main thread 150 ms later instead of running during onCreate.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.appBar.setExpanded(true, true)
        }, 150)
    }
}
