package app.settings

import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.n_2
import androidx.preference.o_2
import androidx.preference.v_2
import app.compat.ColorResources
import com.sec.penup.R
import com.sec.penup.account.ContactUsUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil

/**
 * Help screen built from help_setting_preference.
 */
class HelpSettingsFragment : v_2(), n_2, o_2 {
    override fun u(s: String?) {
        w(R.xml.help_setting_preference, s)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These keys must match the cases in j. Only these two preferences get this fragment as
        // their click listener.
        val faq = s("faqSettings")
        val contactUs = s("contactUsSettings")
        faq?.f = this
        contactUs?.f = this
        c_3.setBackgroundColor(
            ColorResources.getColor(
                CommonUtils.getInstance().applicationContext, R.color.list_contents_color
            )
        )
    }

    override fun i(preference: Preference?, o: Any) {}
    /**
     * When offline, only a toast is shown. Every path returns false, including the ones that open
     * a page.
     */
    override fun j(preference: Preference): Boolean {
        if (!NetworkUtil.isNetworkAvailable()) {
            NetworkUtil.showNetworkErrorToast()
            return false
        }
        val activity = activity
        when (preference.p) {
            "faqSettings" -> if (activity != null) {
                ContactUsUtils.startFaq(activity)
            }
            "contactUsSettings" -> if (activity != null) {
                ContactUsUtils.startContactUs(activity)
            }
            else -> return false
        }
        return false
    }
}
