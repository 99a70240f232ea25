package com.sec.penup.ui.drawing.activity.settings

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.TwoStatePreference

/**
 * One switch of the drawing settings screen, looked up by key in the fragment's preferences. The
 * default is what an unset switch shows.
 */
class SwitchPreferenceHolder(fragment: PreferenceFragmentCompat, key: String, default: Boolean) {
    @JvmField
    val b: Preference? = fragment.findPreference<Preference>(key)

    init {
        (b as? TwoStatePreference)?.isChecked = default
    }

    /** Shows the switch on or off. */
    fun u(checked: Boolean) {
        (b as? TwoStatePreference)?.isChecked = checked
    }

    /** Hides a switch that does not apply to the current drawing mode or device. */
    fun w() {
        b?.isVisible = false
    }
}
