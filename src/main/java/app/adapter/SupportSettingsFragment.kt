/*
 * Preference screen with two entries, FAQ and contact us. onViewCreated assigns this fragment as f
 * on both, and k opens the matching page through ContactUsUtils, but only when the network is
 * available and the fragment has an activity.
 */
package app.adapter

import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.n_2
import androidx.preference.o_2
import androidx.preference.u_2
import compat.ColorResolver as ColorResources
import app.util3.NetworkUtils
import com.sec.penup.account.ContactUsUtils
import com.sec.penup.R
import com.sec.penup.common.tools.PenUpApp
import java.io.Serializable

class SupportSettingsFragment : u_2(), n_2, o_2 {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val faqPreference = p("faqSettings")
        val contactUsPreference = p("contactUsSettings")
        faqPreference?.f = this
        contactUsPreference?.f = this

        c_3.setBackgroundColor(ColorResources.getColor(PenUpApp.instance.applicationContext, R.color.penup_white))
    }

    /**
     * No change is handled here; false is returned for every preference.
     */
    override fun c(preference: Preference, newValue: Serializable): Boolean {
        return false
    }

    override fun k(preference: Preference): Boolean {
        // The network check runs first, so an offline click on either entry only shows the toast
        // and returns false.
        if (!NetworkUtils.isNetworkAvailable()) {
            NetworkUtils.showNetworkErrorToast()
            return false
        }

        val activity = activity
        when(preference.p) {
            "faqSettings" -> {
                if (activity != null) {
                    ContactUsUtils.startFaq(activity)
                }
            }
            "contactUsSettings" -> {
                if (activity != null) {
                    ContactUsUtils.startContactUs(activity)
                }
            }
        }
        return false
    }

    override fun q(message: String?) {
        r(2132213764, message)
    }
}
