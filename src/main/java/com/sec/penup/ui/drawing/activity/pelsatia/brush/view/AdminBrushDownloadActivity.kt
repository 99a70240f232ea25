/*
 * Hosts the admin brush download list in a collapsing app bar and lets a filter dialog change what
 * that list shows. onCreate builds the toolbar and either reuses the saved
 * AdminBrushDownloadFragment or adds a new one. A filter pick from
 * BrushDownloadFilterDialogFragment stores the position, sets the fragment's selectedFilterId and
 * refreshes it. Only the filter position and the fragment survive recreation;
 * onRestoreInstanceState gives a restored dialog a new listener, and onDestroy clears the dialog's
 * references and closes the brush DAO.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.view

import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcel
import android.view.Menu
import android.view.MenuItem
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.ActivityAdminBrushDownloadBinding
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.widget.seslSetCollapsedHeight
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbModel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.fragment.AdminBrushDownloadFragment
import com.sec.penup.ui.drawing.dialog.BrushDownloadFilterDialogFragment
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import kotlin.reflect.ScreenHelpers

class AdminBrushDownloadActivity : BaseActivity() {

    private lateinit var binding: ActivityAdminBrushDownloadBinding
    /**
     * Null until addFragment runs or a saved instance is restored, so every use goes through a
     * safe call.
     */
    var brushDownloadFragment: AdminBrushDownloadFragment? = null
    /**
     * Index of the last chosen filter; it is saved across recreation and handed to the dialog each
     * time the dialog opens.
     */
    private var currentFilterPosition: Int = 0
    /**
     * Built lazily on the first filter tap and reused afterwards; it stays null after recreation
     * until the menu is tapped again.
     */
    private var filterDialog: BrushDownloadFilterDialogFragment? = null

    override fun isChallengeScreen() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdminBrushDownloadBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.expandableAppBar.applyLayoutState(isInMultiWindowMode)
        super.setupToolbar()
        supportActionBar?.apply {
            setTitle(R.string.download_brushes)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeActionContentDescription(resources.getString(R.string.navigate_up_hovering))
        }
        binding.collapsingToolbar.title = getString(R.string.download_brushes)
        // Tapping the collapsing title scrolls the list back to its first item.
        binding.collapsingToolbar.setOnClickListener {
            brushDownloadFragment?.recyclerView?.scrollToPosition(0)
        }

        // A saved fragment is reused when the bundle holds one of the right type; a missing entry,
        // a failed cast or no bundle at all falls through to addFragment.
        savedInstanceState?.let { bundle ->
            currentFilterPosition = bundle.getInt(KEY_CURRENT_FILTER_POS)
            (supportFragmentManager.getFragment(bundle, KEY_FRAGMENT) as? AdminBrushDownloadFragment)?.let {
                brushDownloadFragment = it
            } ?: run {
                addFragment()
            }
        } ?: run {
            addFragment()
        }

        updateToolbarPadding()
        // Keeps the floating toolbar clear of the navigation bar.
        binding.floatingToolbar.setWindowBottomInset(UiUtils.getNavigationBarHeight(this))
    }

    override fun handleConfigChange(oldConfiguration: Configuration?, newConfiguration: Configuration) {
        super.handleConfigChange(oldConfiguration, newConfiguration)
        binding.expandableAppBar.applyConfigurationChange(this.isInMultiWindowMode, oldConfiguration, newConfiguration)
        // The status bar height can differ after a configuration change, so padding and collapsed
        // height are computed again.
        updateToolbarPadding()
    }

    private fun updateToolbarPadding() {
        val statusBarHeight = UiUtils.getStatusBarHeight(this, false)

        binding.floatingToolbar.setPadding(0, statusBarHeight, 0, 0)
        binding.expandableAppBar.run {
            setPadding(0, statusBarHeight, 0, 0)
            // Collapsed height is the status bar plus the action bar, for example 60 + 168 = 228
            // px.
            seslSetCollapsedHeight(
                statusBarHeight + this@AdminBrushDownloadActivity.resources.getDimensionPixelSize(R.dimen.actionbar_height)
            )
        }
    }

    private fun addFragment() {
        if (brushDownloadFragment == null) {
            brushDownloadFragment = AdminBrushDownloadFragment()
        }
        // Skips the add when the fragment manager already restored a fragment into the container,
        // so two instances are never stacked.
        if (supportFragmentManager.findFragmentById(R.id.fragment) == null) {
            supportFragmentManager.beginTransaction().add(
                R.id.fragment,
                brushDownloadFragment!!,
            ).commit()
        }
    }

    /**
     * Each call returns a new listener; its Parcelable methods write nothing, which is why a
     * restored dialog needs a fresh one.
     */
    private fun getBrushDownloadFilterSelectListener(): BrushDownloadFilterDialogFragment.BrushDownloadFilterSelectListener =
        object : BrushDownloadFilterDialogFragment.BrushDownloadFilterSelectListener {
            override fun describeContents(): Int = 0

            override fun onCancel() {
            }

            override fun onFilterSelected(position: Int, filterId: Int) {
                // The app bar expands without animation so the refreshed list is seen from its
                // top.
                binding.expandableAppBar.setExpanded(true, false)
                currentFilterPosition = position
                brushDownloadFragment?.run {
                    recyclerView?.scrollToPosition(0)
                    selectedFilterId = filterId
                    refresh()
                }
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
            }
        }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.admin_download_brush_menu, menu)
        UiUtils.tintLightIcon(menu.findItem(R.id.filter_brushes).icon)
        return super.onCreateOptionsMenu(menu)
    }

    @Suppress("DEPRECATION")
    override fun onResumeFragments() {
        super.onResumeFragments()
        // The fragment's RecyclerView exists only once its view is built, so the binding waits for
        // fragments to resume and is skipped while it is null.
        brushDownloadFragment?.recyclerView?.let {
            binding.floatingToolbar.setRecyclerView(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CURRENT_FILTER_POS, currentFilterPosition)
        brushDownloadFragment?.let {
            supportFragmentManager.putFragment(outState, KEY_FRAGMENT, it)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Reattach the listener to a filter dialog restored by the fragment manager
        (supportFragmentManager.findFragmentByTag(FRAGMENT_FILTER) as WinsetBaseAlertDialogFragment?)?.let {
            // A restored dialog that is not shown as a dialog gets no listener.
            if (!it.showsDialog) {
                return@let
            }

            if (it is BrushDownloadFilterDialogFragment) {
                it.selectListener = getBrushDownloadFilterSelectListener()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.filter_brushes -> {
                if (filterDialog == null) {
                    filterDialog =
                        BrushDownloadFilterDialogFragment().apply {
                            selectListener = getBrushDownloadFilterSelectListener()
                        }
                }
                // Set on every show so the dialog marks the filter last chosen.
                filterDialog!!.selectedPosition = currentFilterPosition
                ScreenHelpers.showDialog(this, filterDialog)
            }
        }
        // The super result is returned even after the filter item is handled.
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener captures this activity, so it and the adapter are cleared before the dialog
        // can outlive it.
        filterDialog?.run {
            adapter = null
            selectListener = null
        }
        BrushDbModel.getInstance().brushDao.close()
    }

    companion object {
        private const val KEY_CURRENT_FILTER_POS = "key_current_filter_position"
        private const val KEY_FRAGMENT = "key_fragment"
        /**
         * Tag under which a restored filter dialog is looked up.
         */
        private const val FRAGMENT_FILTER = "com.sec.penup.winset.d"
    }
}
