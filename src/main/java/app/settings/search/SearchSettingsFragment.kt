/*
 * Shows the search settings screen, whose one switch mirrors key_show_recent_searches in the
 * settings preferences. onViewCreated reads that key, with true as the default, sets the switch
 * from it and registers this fragment as the listener. onPreferenceChange writes each toggle back
 * to the same key.
 */
package app.settings.search

import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.PreferenceFragmentCompat
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PreferenceRegistry
import compat.ColorResolver

class SearchSettingsFragment : PreferenceFragmentCompat(), Preference.OnPreferenceChangeListener {

    var recentSearchesPref: SwitchPreferenceCompat? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.search_settings_preference, rootKey)
    }

    /**
     * Returning true accepts every change, so the switch keeps the new value.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val value = newValue as Boolean
        when (preference.key) {
            "showRecentSearches" -> {
                recentSearchesPref?.let {
                    it.isChecked = value
                    PreferenceRegistry.settingPreferences.putBoolean("key_show_recent_searches", it.isChecked)
                }
            }
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreatePreferences has loaded the XML; if the key is missing the result
        // is null and the calls below are skipped.
        recentSearchesPref = findPreference("showRecentSearches")

        val isRecentSearchesShown = PreferenceRegistry.settingPreferences.getBoolean("key_show_recent_searches", true)
        recentSearchesPref?.apply {
            isChecked = isRecentSearchesShown
            onPreferenceChangeListener = this@SearchSettingsFragment
        }
        // The list background is set from the application context rather than the fragment's own
        // context.
        listView.setBackgroundColor(ColorResolver.getColor(CommonUtils.getInstance().applicationContext, R.color.list_contents_color))
    }
}
