/*
 * Shows the help preferences and opens the FAQ or contact screen when one of those rows is tapped.
 * onViewCreated attaches this fragment as the click listener and tints the list background.
 * onPreferenceClick then checks the network before handing off to ContactUsUtils.
 */
package app.settings

import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import compat.ColorResolver as ColorResources
import com.sec.penup.R
import com.sec.penup.account.ContactUsUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil

class HelpSettingsFragment : PreferenceFragmentCompat(), Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener {
    override fun onCreatePreferences(savedInstanceState: Bundle?, s: String?) {
        setPreferencesFromResource(R.xml.help_setting_preference, s)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These keys must match the cases in onPreferenceClick. Only these two preferences get this fragment as
        // their click listener.
        val faq = findPreference<Preference>("faqSettings")
        val contactUs = findPreference<Preference>("contactUsSettings")
        faq?.onPreferenceClickListener = this
        contactUs?.onPreferenceClickListener = this
        // The colour is resolved against the application context, not the activity.
        listView.setBackgroundColor(
            ColorResources.getColor(
                CommonUtils.getInstance().applicationContext, R.color.list_contents_color
            )
        )
    }

    /**
     * Accepts any value; no preference in this file is given this change listener.
     */
    override fun onPreferenceChange(preference: Preference, o: Any?): Boolean = true
    override fun onPreferenceClick(preference: Preference): Boolean {
        // With no network, only a toast is shown and nothing is opened.
        if (!NetworkUtil.isNetworkAvailable()) {
            NetworkUtil.showNetworkErrorToast()
            return false
        }
        val activity = activity
        when (preference.key) {
            "faqSettings" -> if (activity != null) {
                ContactUsUtils.startFaq(activity)
            }
            "contactUsSettings" -> if (activity != null) {
                ContactUsUtils.startContactUs(activity)
            }
            else -> return false
        }
        // Returns false for both handled keys too, so the preference's default click handling is
        // not suppressed.
        return false
    }
}
