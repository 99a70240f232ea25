/*
 * Saves a gesture row's switch state under a key picked from the row's adapter position, then
 * shows or hides that row's summary to match.
 */
package app.gesture

import android.view.View
import android.widget.CompoundButton
import app.util3.PreferenceStores
import ui.search.adapter.SearchKeywordAdapter

class GestureCheckListener(
    private val adapter: SearchKeywordAdapter,
    private val holder: SettingViewHolder
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // Positions 0 to 2 map to the same enabled-flag keys the settings fragment reads; any
        // other position gives null, so nothing is saved, yet the row's view still updates.
        val key = when(holder.bindingAdapterPosition) {
            0 -> "key_setting_tap_and_hold"
            1 -> "key_setting_tap_with_two_fingers"
            2 -> "key_setting_tap_with_three_fingers"
            else -> null
        }
        key?.let {
            PreferenceStores.settingPrefs.putBoolean(it, isChecked)
        }
        val visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        holder.summaryView.visibility = visibility
        holder.container.isClickable = isChecked
    }
}
