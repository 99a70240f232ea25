/*
 * A single click listener that serves three screens, chosen by kind. Kind 0 clears the colour
 * history, kind 1 runs the settings activity's back navigation, and any other value resets the
 * new-palette chips. target must have the type that matches kind, or the cast throws.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.view.View
import com.google.gson.Gson
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorModel

class ColorSettingsClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val frag = target as ColorHistoryFragment
                val ctrl = frag.historyController!!
                ColorModel.getInstance()
                // Clears the history by storing an empty JSON array ("[]") under
                // key_color_history; the chips are then redrawn as disabled with their per-index
                // background.
                PreferenceRegistry.defaultPreferences.putString(
                    "key_color_history",
                    Gson().toJson(emptyList<Any>())
                )
                // The chips are taken from the fragment held by the controller, not from target
                // itself.
                val fragment = ctrl.target as ColorHistoryFragment
                val chips = fragment.chipViews
                chips.forEachIndexed { index, chip ->
                    chip?.let {
                        it.colorChipEnabled = false
                        ColorHistoryFragment.setChipBackground(it, index)
                        fragment.setupChip(it, index)
                    }
                }
                CommonUtils.hideKeyboard(fragment.context, fragment.view)
            }
            1 -> {
                val activity = target as ColorSettingsActivity
                activity.handleBackNavigation()
            }
            else -> {
                val fragment = target as NewColorPaletteFragment
                fragment.presenter?.let {
                    val frag = it.view as NewColorPaletteFragment
                    frag.colorChipViews?.let { chips ->
                        frag.colorChipItems?.let { items ->
                            if (items.size >= 16) {
                                val defaultColor = CountryAgreement.defaultColorChipColor()
                                for (i in 0 until 16) {
                                    val item = items[i]
                                    val chip = chips[i]
                                    if (item != null && chip != null) {
                                        item.isEnabled = false
                                        item.color = defaultColor
                                        chip.colorChipEnabled = false
                                        chip.updateColor(defaultColor)
                                        frag.colorsLoaded = true
                                    }
                                    frag.setChipDescription(frag.colorChipViews!![i], i)
                                }
                            }
                        }
                    }
                }
                // Hides the keyboard using the clicked view, not the fragment's root view as kind
                // 0 does.
                CommonUtils.hideKeyboard(fragment.context, view)
            }
        }
    }
}
