package app.settings.search

import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.n_2
import androidx.preference.v_2
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PreferenceRegistry
import compat.ColorResolver

class SearchSettingsFragment : v_2(), n_2 {

    var recentSearchesPref: SwitchPreferenceCompat? = null

    override fun u(rootKey: String?) {
        w(R.xml.search_settings_preference, rootKey)
    }

    /**
     * Only "showRecentSearches" is handled. A newValue that is not a Boolean throws a
     * ClassCastException.
     */
    override fun i(preference: Preference, newValue: Any) {
        val value = newValue as Boolean
        when (preference.p) {
            "showRecentSearches" -> {
                recentSearchesPref?.let {
                    it.B(value)
                    // The value is stored from the switch after it has been updated, not taken
                    // straight from newValue.
                    PreferenceRegistry.settingPreferences.putBoolean("key_show_recent_searches", it.Y0)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recentSearchesPref = s("showRecentSearches")

        // Recent searches are shown unless they were turned off.
        val isRecentSearchesShown = PreferenceRegistry.settingPreferences.getBoolean("key_show_recent_searches", true)
        recentSearchesPref?.apply {
            B(isRecentSearchesShown)
            // The listener is attached only after the stored value is applied to the switch.
            e_2 = this@SearchSettingsFragment
        }
        c_3.setBackgroundColor(ColorResolver.getColor(CommonUtils.getInstance().applicationContext, R.color.list_contents_color))
    }
}
