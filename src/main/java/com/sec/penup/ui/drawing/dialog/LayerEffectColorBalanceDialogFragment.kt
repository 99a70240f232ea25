/*
 * Builds the color balance dialog with one tab per name in tabNameResList and, for each tab, one
 * slider per entry in sliderList. getDialogView does the setup in order. It adds the tabs, then
 * the per-tab slider containers, then restores progress and the open tab from savedState. Any
 * slider change sends the whole flat list from collectSliderValues to the view model. That list
 * runs tab by tab, the same layout used to read saved progress. sliderViewsByTab and binding live
 * only between getDialogView and onDestroyView.
 */
package com.sec.penup.ui.drawing.dialog

import android.view.View
import android.widget.LinearLayout
import androidx.compose.foundation.gestures.IndexedRoleHolder
import com.google.android.material.tabs.TabLayout
import com.sec.penup.R
import com.sec.penup.ui.widget.seslSetSubTabStyle
import com.sec.penup.databinding.LayerEffectColorBalanceDialogBinding

class LayerEffectColorBalanceDialogFragment : LayerEffectBaseDialogFragment() {
    override val effectType: LayerEffectType = LayerEffectType.COLOR_BALANCE

    /**
     * Maps each tab index to its sliders in sliderList order. It is filled in getDialogView and
     * cleared in onDestroyView, so outside that window collectSliderValues returns an empty list.
     */
    val sliderViewsByTab = mutableMapOf<Int, List<LayerEffectDialogSliderView>>()
    private var binding: LayerEffectColorBalanceDialogBinding? = null

    /**
     * Restore data read by getDialogView. value is the tab to reopen, and target is the flat
     * progress list laid out as collectSliderValues builds it.
     */
    var savedState: IndexedRoleHolder? = null

    /**
     * Starts at 1, the second tab, and is reset from savedState whenever the view is built.
     */
    internal var currentTab: Int = 1

    companion object {
        val TAG = LayerEffectColorBalanceDialogFragment::class.java.canonicalName ?: "LayerEffectColorBalanceDialogFragment"
    }

    override fun getDialogView(): LinearLayout {
        val dialogView = layoutInflater.inflate(R.layout.layer_effect_color_balance_dialog, null, false)
        binding = LayerEffectColorBalanceDialogBinding.bind(dialogView)

        viewModel?.clearLayerEffect(effectType)

        val b = binding ?: return binding!!.root
        val tabLayout = b.tabLayout
        val sliderDefinitions = effectType.sliderList

        b.title.setText(effectType.titleRes)
        b.revertButton.setOnClickListener(revertClickListener)

        binding?.let {
            val tabLayout = it.tabLayout
            tabLayout.seslSetSubTabStyle()
            tabLayout.tabMode = TabLayout.MODE_FIXED

            effectType.tabNameResList.forEach { nameRes ->
                tabLayout.addTab(tabLayout.newTab().setText(nameRes))
            }

            tabLayout.addOnTabSelectedListener(TabSelectedListener(this))
        }

        // One container is added per tab, in tab order. showTab and the revert listener treat the
        // child index of tabContentContainer as the tab index.
        context?.let { ctx ->
            b.tabContentContainer.let { tc ->
                repeat(effectType.tabNameResList.size) { tabIndex ->
                    val sliderContainer = LinearLayout(ctx).apply {
                        orientation = LinearLayout.VERTICAL
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    }

                    val sliderViews = mutableListOf<LayerEffectDialogSliderView>()
                    // With three sliders per tab, slider 1 of tab 2 reads entry 3 * 2 + 1 = 7. A
                    // short list or no saved state gives null, which is handed to setData as is.
                    sliderDefinitions.forEachIndexed { index, sliderConfig ->
                        // Saved values are stored tab after tab, one entry per slider
                        val savedProgress = savedState?.let {
                            (it.target as ArrayList<Int>).getOrNull(sliderDefinitions.size * tabIndex + index)
                        }
                        val sliderView = LayerEffectDialogSliderView(ctx).apply {
                            initViews(ctx)
                            id = View.generateViewId()
                            // The flag is true only for the final slider of each tab.
                            setData(sliderConfig, index == sliderDefinitions.lastIndex, savedProgress)
                            setProgressChangeListener(sliderProgressListener)
                        }
                        sliderContainer.addView(sliderView)
                        sliderViews += sliderView
                    }

                    sliderViewsByTab[tabIndex] = sliderViews
                    tc.addView(sliderContainer)
                }
            }
        }


        // With no saved value the dialog opens on tab 1. Tab 0 needs no selectTab because
        // TabLayout selects the first tab added.
        currentTab = savedState?.value ?: 1
        showTab(currentTab)
        if (currentTab != 0) {
            tabLayout.getTabAt(currentTab)?.let { tab -> tabLayout.selectTab(tab) }
        }

        // Restored progress goes to the view model at once, so the effect matches the sliders
        // before any drag.
        if (savedState?.target != null) {
            viewModel?.updateEffectValues(effectType, collectSliderValues())
        }

        return binding!!.root
    }

    /**
     * With two tabs of three sliders each, this returns six values, and tab 1's values start at
     * position 3.
     */
    fun collectSliderValues(): ArrayList<Int> {
        val result = ArrayList<Int>()
        repeat(effectType.tabNameResList.size) { tabIndex ->
            sliderViewsByTab[tabIndex]?.forEach { sliderView ->
                result += sliderView.seekbarProgress
            }
        }
        return result
    }

    /**
     * Hides every other container with GONE so it takes no space. It does nothing once binding is
     * null.
     */
    internal fun showTab(index: Int) {
        val b = binding?: return

        val container = b.tabContentContainer
        for (i in 0 until container.childCount) {
            container.getChildAt(i).visibility = if (i == index) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the listeners stops late progress changes from reaching the view model after
        // the view is gone.
        sliderViewsByTab.values.forEach { views ->
            (views as? List<View>)?.forEach { view ->
                val sliderView = view as? LayerEffectDialogSliderView ?: return@forEach
                sliderView.setProgressChangeListener(null)
            }
        }
        sliderViewsByTab.clear()
        binding = null
    }

    /**
     * Ignores which slider moved and resends every slider's value.
     */
    private val sliderProgressListener = LayerEffectDialogSliderView.ProgressChangeListener { _, _, _ ->
        viewModel?.updateEffectValues(effectType, collectSliderValues())
    }

    private val revertClickListener = View.OnClickListener {
        val b = binding ?: return@OnClickListener
        val container = b.tabContentContainer

        // The view model call comes first. The defaults are looked up by slider position, so every
        // tab gets the same defaults.
        viewModel?.applyLayerEffect(effectType)

        for (tabIndex in 0 until container.childCount) {
            val sliderViews = sliderViewsByTab[tabIndex] ?: continue
            sliderViews.forEachIndexed { index, sliderView ->
                sliderView.setDefaultProgress(effectType.sliderList[index].sliderDefault)
            }
        }
    }
}
