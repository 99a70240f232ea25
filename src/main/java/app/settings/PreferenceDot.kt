package app.settings

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroupAdapter
import com.sec.penup.R

/**
 * The SESL preference's red dot (its K0 flag), which the served androidx Preference lacks: the row
 * shows it as a small red dot widget at its end.
 */
var Preference.seslDotVisible: Boolean
    get() = widgetLayoutResource == R.layout.preference_red_dot_widget
    set(visible) {
        widgetLayoutResource = if (visible) R.layout.preference_red_dot_widget else 0
    }

/** The SESL preference's notifyChanged (its i(), protected in androidx): the list binds the row again. */
fun Preference.seslNotifyChanged(fragment: PreferenceFragmentCompat) {
    (fragment.listView?.adapter as? PreferenceGroupAdapter)?.onPreferenceChange(this)
}
