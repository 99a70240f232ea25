/*
 * Shows a preference screen whose recent-searches switch is kept in step with the
 * "key_show_recent_searches" setting. At view creation the switch gets the stored value, true when
 * unset, and this fragment is assigned to the switch. When c is called with a preference and new
 * value for that switch, the switch is updated and its resulting state is written back to the
 * setting.
 */
package com.sec.penup.ui.search;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import app.util3.PreferenceStores;

import java.io.Serializable;

public class SearchSettingsFragment extends androidx.preference.u_2 implements androidx.preference.n_2 {
    public SwitchPreferenceCompat recentSearchSwitch;

    @Override // androidx.preference.u_2
    public final void q(String rootKey) {
        r(2132213769, rootKey);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.recentSearchSwitch = (SwitchPreferenceCompat) p("showRecentSearches");
        SwitchPreferenceCompat switchPreferenceCompat = this.recentSearchSwitch;
        // With no preference under "showRecentSearches" on the screen, the switch is neither set
        // nor linked to this fragment.
        if (switchPreferenceCompat != null) {
            boolean showRecentSearches = ((SharedPreferences) PreferenceStores.settingPrefs.prefs).getBoolean("key_show_recent_searches", true);
            this.recentSearchSwitch.D(showRecentSearches);
            switchPreferenceCompat.e = this;
        }
    }

    @Override // androidx.preference.n_2
    public final boolean c(Preference preference, Serializable serializable) {
        Boolean bool = (Boolean) serializable;
        String key = preference.p;
        // Only the recent-searches switch is handled; other preferences go straight to returning
        // false.
        if (key.equals("showRecentSearches")) {
            this.recentSearchSwitch.D(bool);
            // The stored value is read back from the switch after D, not taken directly from the
            // new value.
            PreferenceStores.settingPrefs.putBoolean("key_show_recent_searches", this.recentSearchSwitch.R0);
        }
        return false;
    }
}
