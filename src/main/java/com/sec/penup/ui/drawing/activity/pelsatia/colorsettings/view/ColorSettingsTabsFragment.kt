/*
 * Runs the color settings screen: a row of three tabs (wheel, swatches, slider) that swaps child
 * fragments inside R.id.fragment, plus color history and favorite palette fragments, a last-used
 * color chip, a current color chip and a hex field. Color changes reach it from the
 * ColorSettingsModel.colorChanges subscription through notifyColorChanged, and from IndexCallback
 * through notifyIndex, and both end in updateColorViews. The selected tab position is stored in
 * preferences in onStop and read back in onViewCreated, while currentColor survives recreation
 * through the instance state bundle. Methods that touch views return early while binding is null,
 * which is before onCreateView and after onDestroyView.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.callback2.IndexCallback
import app.listeners.ColorUtils
import app.listeners.ColorUtils.isTwoPaneLayout
import com.google.android.material.tabs.TabLayout
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.ColorSettingsFragmentLayoutBinding
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorModel
import com.sec.penup.ui.widget.seslSetSubTabStyle
import io.reactivex.disposables.Disposable

class ColorSettingsTabsFragment : Fragment(), IndexCallback {

    /**
     * Kept so onStop can read the selected tab position; cleared in onDestroyView.
     */
    private var tabLayout: TabLayout? = null

    /**
     * The tab child fragment currently shown; showTabFragment hides it when another tab is shown.
     */
    var currentFragment: Fragment? = null
        private set

    /**
     * Subscription to the model's color changes, created in onViewCreated and disposed in
     * onDestroyView.
     */
    var tabPresenter: Disposable? = null
        private set

    /**
     * Color shown in the last-used chip, written only by setSelectedColor and saved in
     * onSaveInstanceState.
     */
    var currentColor = 0

    /**
     * Initial color for a fresh start; 0 counts as unset, so onViewCreated then reads
     * ColorModel.getSelectedColor() instead.
     */
    var defaultColor = 0

    private var binding: ColorSettingsFragmentLayoutBinding? = null

    /**
     * Unlike notifyColorChanged, this does not ask the shown tab fragment to refresh its
     * selection.
     */
    override fun notifyIndex(color: Int) {
        updateColorViews(color)
    }

    /**
     * Pop-over and two-pane state can change with configuration, so sizes and margins are
     * recomputed and the chips redrawn.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutParams()
        setSelectedColor(currentColor)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.color_settings_fragment_layout, container, false
    ).also {
        binding =  ColorSettingsFragmentLayoutBinding.bind(it)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Every view-touching method checks this, so clearing it turns them into no-ops until the
        // view is created again.
        binding = null
        // Disposing here stops model emissions from calling notifyColorChanged once the views are
        // gone.
        tabPresenter?.dispose()
        tabPresenter = null
        currentFragment = null
        tabLayout = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the last-used color is saved; the current color is read back from
        // ColorSettingsModel.
        outState.putInt("key_current_color_value", currentColor)
    }

    override fun onStop() {
        super.onStop()
        tabLayout?.apply {
            // Saves the selected tab position under the key that onViewCreated reads to reopen the
            // same tab.
            PreferenceRegistry.defaultPreferences.putInt(
                selectedTabPosition, "key_last_used_color_settings_tab"
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.findViewById<Toolbar>(R.id.toolbar)?.apply {
            setTitle(R.string.select_color)
            menu?.apply {
                findItem(R.id.minimized_color_settings)?.isVisible = true
                findItem(R.id.eyedropper)?.isVisible = true
                findItem(R.id.palette)?.isVisible = true
                findItem(R.id.create_palette)?.isVisible = false
                findItem(R.id.edit_palette)?.isVisible = false
            }
        }

        binding?.let { binding ->
            binding.tabLayout.tabLayout?.apply {
                tabLayout = this
                newTab().setText(R.string.wheel).let {
                    // Tabs are added at the enum positions so that a stored or selected index maps
                    // directly to a ColorSettingsTabButton.
                    addTab(it, ColorSettingsTabButton.WHEEL.position)
                }
                newTab().setText(R.string.swatches).let {
                    addTab(it, ColorSettingsTabButton.SWATCHES.position)
                }
                newTab().setText(R.string.slider).let {
                    addTab(it, ColorSettingsTabButton.SLIDER.position)
                }
                seslSetSubTabStyle()
                binding.tabLayout.setTabHeight(
                    resources.getDimensionPixelOffset(
                        R.dimen.winset_scrollable_sub_tab_height
                    )
                )
                tabMode = TabLayout.MODE_FIXED
                binding.tabLayout.setTabMargins(
                    resources.getDimensionPixelSize(R.dimen.winset_fix_sub_tab_layout_margins),
                    resources.getDimensionPixelSize(R.dimen.winset_fix_sub_tab_layout_margins)
                )
                addOnTabSelectedListener(ColorSettingsTabListener(this@ColorSettingsTabsFragment))
                val lastUsedTabPosition = PreferenceRegistry.defaultPreferences.prefs.getInt(
                    "key_last_used_color_settings_tab",
                    ColorSettingsTabButton.WHEEL.position
                )
                // Falls back to the first tab when the stored position no longer exists
                val lastUsedTab = getTabAt(lastUsedTabPosition)
                selectTab(lastUsedTab ?: getTabAt(0))
                // A stored position of 2 opens the slider, while a stale value such as 7 gives a
                // null tab and opens the wheel at position 0.
                showTabFragment(if (lastUsedTab == null) 0 else lastUsedTabPosition)
            }
        }

        val transaction = childFragmentManager.beginTransaction()
        // Using replace rather than add leaves exactly one fragment in each container when the
        // view is created again.
        transaction.replace(R.id.color_history_fragment, ColorHistoryFragment(), null)
        // The favourite palettes above the recent colours (their chips pick the colour here: FavoritePaletteAdapter.fragment).
        transaction.replace(R.id.color_favorite_palette_fragment, ColorFavoritePaletteFragment().also { it.tabsFragment = this }, null)
        transaction.commit()

        // Every color the model emits refreshes the shown tab fragment and the chips.
        tabPresenter = ColorSettingsModel.getInstance().colorChanges.subscribe { color -> notifyColorChanged(color) }

        // A fresh start uses defaultColor; a recreation restores the last-used color from the
        // bundle.
        if (savedInstanceState == null) {
            if (defaultColor == 0) {
                ColorSettingsModel.getInstance()
                defaultColor = ColorModel.getSelectedColor()
            }
            setSelectedColor(defaultColor)
        } else {
            setSelectedColor(savedInstanceState.getInt("key_current_color_value"))
        }
        updateLayoutParams()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // This runs after the views restore their own state, so the hex field ends up showing the
        // model's selected color rather than any restored text.
        binding?.hexValue?.setText(
            ColorUtils.toHexString(ColorSettingsModel.getInstance().selectedColor, false)
        )
    }

    /**
     * Single-pane layouts only: in pop-over mode the tab fragment gets the pop-over height with
     * equal vertical margins, otherwise the standard height with no vertical margin, and the
     * favorite palette gets matching horizontal margins.
     */
    fun updateLayoutParams() {
        binding?.let { binding ->
            if (!context.isTwoPaneLayout) {
                (binding.fragment.layoutParams as? LinearLayout.LayoutParams)?.let {
                    it.height = resources.getDimensionPixelOffset(
                        when {
                            UiUtils.isPopOverMode(activity) -> {
                                R.dimen.color_settings_fragment_view_height_pop_over
                            }
                            else -> {
                                R.dimen.color_settings_fragment_view_height
                            }
                        }
                    )
                    it.topMargin = when {
                        (UiUtils.isPopOverMode(activity)) -> {
                            resources.getDimensionPixelOffset(
                                R.dimen.color_settings_layout_margin_vertical
                            )
                        }
                        else -> 0
                    }
                    it.bottomMargin = it.topMargin
                }

                val horizontalMargin = resources.getDimensionPixelSize(
                    when {
                        UiUtils.isPopOverMode(activity) -> {
                            R.dimen.color_settings_layout_margin_horizontal_pop_over
                        }
                        else -> {
                            R.dimen.color_settings_layout_margin_horizontal
                        }
                    }
                )
                (binding.colorFavoritePaletteFragment.layoutParams as? LinearLayout.LayoutParams)?.apply {
                    marginStart = horizontalMargin
                    marginEnd = horizontalMargin
                }
            }
        }
    }

    /**
     * The lookup tag is the class name, the same tag showTabFragment adds with, so an instance
     * already held by the child manager is reused. Otherwise a new one is built reflectively, and
     * it returns null if either caught exception occurs. Found and new fragments alike get this
     * fragment as host.
     */
    fun findOrCreateFragment(cls: Class<*>): Fragment? {
        var fragment = childFragmentManager.findFragmentByTag(cls.name)
        if (fragment == null) {
            try {
                fragment = cls.newInstance() as Fragment
            } catch (e: IllegalAccessException) {
                CommonUtils.logError(TAG, e)
            } catch (e: Fragment.InstantiationException) {
                CommonUtils.logError(TAG, e)
            }
        }
        if (fragment is BaseColorSettingsFragment) {
            fragment.hostFragment = this
        }
        return fragment
    }

    /**
     * Puts c in the last-used chip and currentColor, while the current chip and hex field show the
     * model's selected color. For example, restoring a saved green paints the last-used chip green
     * while the current chip keeps the model's color.
     */
    fun setSelectedColor(c: Int) {
        if (binding == null) {
            return
        }
        binding?.let { binding ->
            binding.selectedColorView.let {
                binding.currentColorView.let { lastUsedColorView ->
                    lastUsedColorView.colorChipEnabled = true
                    it.colorChipEnabled = true

                    lastUsedColorView.setBackground(10)
                    it.setBackground(11)
                    // The hex field's listener is replaced on each call.
                    binding.hexValue.setListener(ColorCallbackAdapter(this, 2))
                    currentColor = c
                    lastUsedColorView.updateColor(c)
                    lastUsedColorView.contentDescription = getString(
                        R.string.last_used_color
                    ) + ", " + ColorUtils.getColorName(c)
                    updateColorViews(
                        ColorSettingsModel.getInstance().selectedColor
                    )
                }
            }
        }
    }

    /**
     * Shows the fragment for a tab position and records it as currentFragment. An unknown position
     * finds no fragment, so nothing is committed and currentFragment becomes null.
     */
    fun showTabFragment(tabPosition: Int) {
        var fragment: Fragment? = null
        var fragmentTag: String? = null
        if (tabPosition == ColorSettingsTabButton.WHEEL.position) {
            fragment = findOrCreateFragment(ColorWheelFragment::class.java)
            fragmentTag = ColorWheelFragment::class.java.name
        } else if (tabPosition == ColorSettingsTabButton.SWATCHES.position) {
            fragment = findOrCreateFragment(ColorSwatchesFragment::class.java)
            fragmentTag = ColorSwatchesFragment::class.java.name
        } else if (tabPosition == ColorSettingsTabButton.SLIDER.position) {
            fragment = findOrCreateFragment(ColorSliderFragment::class.java)
            fragmentTag = ColorSliderFragment::class.java.name
        }
        val transaction = childFragmentManager.beginTransaction()
        fragment?.apply {
            Bundle().let {
                it.putInt("color_picker_view_type", 1)
                arguments = it
            }
            // Cases: the same added fragment is just shown again; another added fragment is shown
            // and the previous one hidden; a new fragment is added with its class-name tag and the
            // previous one hidden; and with no previous fragment, an unadded one is only added.
            val prevFragment = currentFragment
            if (prevFragment != null) {
                if (isAdded) {
                    if (this == prevFragment) {
                        transaction.show(this)
                        transaction.disallowAddToBackStack()
                        transaction.commit()
                        return
                    }
                    transaction.show(this)
                } else {
                    transaction.add(R.id.fragment, this, fragmentTag)
                }
                transaction.hide(prevFragment)
                transaction.disallowAddToBackStack()
                transaction.commit()
            } else if (!this.isAdded) {
                transaction.add(R.id.fragment, this, fragmentTag)
                transaction.disallowAddToBackStack()
                transaction.commit()
            }
        }
        currentFragment = fragment
    }

    /**
     * Refreshes the current color chip, the hex text and the accessibility descriptions, and tells
     * a ColorSettingsActivity host that the color was updated.
     */
    fun updateColorViews(color: Int) {
        binding?.let { binding ->
            binding.hexValue.let { hexValue ->
                binding.selectedColorView.let { currentColorView ->
                    currentColorView.updateColor(color)
                    hexValue.setText(ColorUtils.toHexString(color, false))
                    // The container's description joins the prefix label's text with the hex
                    // digits, so it is read as one value.
                    binding.colorHexViewContainer.contentDescription =
                        (binding.hexValuePre.text.toString() + hexValue.text)

                    (activity as? ColorSettingsActivity)?.markColorUpdated()

                    currentColorView.contentDescription = getString(
                        R.string.current_color
                    ) + ", " + ColorUtils.getColorName(color)
                }
            }
        }
    }

    fun notifyColorChanged(color: Int) {
        (currentFragment as? BaseColorSettingsFragment)?.refreshSelection()
        updateColorViews(color)
    }

    /**
     * Each position is the tab index used by addTab, the preference default and showTabFragment.
     */
    enum class ColorSettingsTabButton(val position: Int) {
        WHEEL(0),
        SWATCHES(1),
        SLIDER(2)
    }

    companion object {
        /**
         * Used when logging from findOrCreateFragment; the literal covers a null canonical name.
         */
        val TAG: String = ColorSettingsTabsFragment::class.java.canonicalName ?: "ColorSettingsTabsFragment"
    }
}
