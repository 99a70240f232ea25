/*
 * Runs the first page of account removal: it shows a description and a button, and it receives
 * replies from its PrivacyEmailController. On a SCOM_0000 reply it shows an e-mail-sent toast and
 * swaps itself for RemoveAccountVerificationFragment inside RemoveAccountActivity. Any controller
 * error or other reply code opens one error dialog. The controller is created in onViewCreated and
 * released in onDestroyView, and the binding follows the same lifetime. The button's listener and
 * the dialog callback each get this fragment and a number to act on.
 */
package emailverification

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.controller.PrivacyEmailController
import com.sec.penup.databinding.FragmentRemoveAccountInitialBinding
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.halloffame.DelegateHolder
import app.callback.EmailCallback
import com.sec.penup.ui.halloffame.HallOfFameDataHolder
import com.sec.penup.ui.main.DispatchingClickListener
import com.sec.penup.ui.privacy.RemoveAccountActivity
import kotlin.reflect.ScreenHelpers
import app.cache.ApiResponse

class RemoveAccountInitialFragment : Fragment(), ControllerListener {

    /**
     * Set in onCreateView only when the button and the description are both found, and cleared in
     * onDestroyView.
     */
    @JvmField
    var binding: FragmentRemoveAccountInitialBinding? = null
    /**
     * Created in onViewCreated with this fragment as its listener; onSuccess2 and onError2 receive
     * its replies.
     */
    @JvmField
    var requestController: PrivacyEmailController? = null
    /**
     * Formatted into the e-mail-sent toast in onSuccess2.
     */
    @JvmField
    var email: String? = null
    /**
     * The account removal e-mail dialog's listener: confirming sends the removal verification
     * e-mail (DelegateHolder kind 13); this dialog has no e-mail label action.
     */
    @JvmField
    val callback: EmailCallback = object : EmailCallback {
        // A single holder is built for this callback object, and every confirm goes through it.
        private val holder = DelegateHolder(this@RemoveAccountInitialFragment, 13)

        override fun onConfirm() = holder.onConfirm()

        override fun onAction() {}
    }
    /**
     * Only the description's weight is updated, since this page has no code field.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val binding = binding ?: return
        val descriptionTextView = binding.textView
        (descriptionTextView.layoutParams as LinearLayout.LayoutParams).let {
            it.weight = resources.getInteger(R.integer.description_width_percentage).toFloat()
            descriptionTextView.layoutParams = it
            descriptionTextView.requestLayout()
        }
    }

    /**
     * Ignores the request type, error code and message, so every failure opens the same dialog.
     */
    override fun onError2(
        requestType: Int,
        param: Any?,
        errorCode: BaseController.Error,
        errorMessage: String?
    ) {
        showError()
    }

    override fun onSuccess2(requestType: Int, param: Any?, url: Url, response: ApiResponse?) {
        // A null response ends silently, with no toast and no page change.
        if (response == null) {
            return
        }
        // Any code other than SCOM_0000 counts as a failure.
        if ("SCOM_0000" != response.code) {
            showError()
            return
        }
        UiUtils.showToast(
            activity,
            Toast.LENGTH_LONG,
            String.format(
                getString(R.string.email_sent_toast),
                email
            )
        )
        (activity as? RemoveAccountActivity)?.run {
            // Runs only when the host is RemoveAccountActivity, which keeps the new page in its
            // emailVerificationFragment field.
            emailVerificationFragment = RemoveAccountVerificationFragment()
            val transaction = supportFragmentManager.beginTransaction()
            // Replaces this page in the remove_account_fragment container; with no addToBackStack
            // call, the first page is not kept on the fragment back stack.
            transaction.replace(
                R.id.remove_account_fragment,
                emailVerificationFragment!!,
                null
            )
            transaction.commit()
            // currentFragment is set to 1 before setupToolbar so the toolbar is built for the
            // verification page.
            currentFragment = 1
            setupToolbar()
        }
    }

    /**
     * Checks the button first, then the description. missingId becomes text_view only when the
     * button exists and the description does not, so the exception always names the first view
     * missing. The root must be a NestedScrollView, and it is passed as both the root and the
     * scroll view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_remove_account_initial, container, false)
        var missingId = R.id.button
        val button = ViewBindings.findChildViewById<View>(view, R.id.button) as Button?
        if (button != null) {
            val scrollView = view as NestedScrollView
            val descriptionTextView = ViewBindings.findChildViewById<View>(view, R.id.text_view) as TextView?
            if (descriptionTextView != null) {
                binding = FragmentRemoveAccountInitialBinding(scrollView, button, scrollView, descriptionTextView)
                return scrollView
            }
            missingId = R.id.text_view
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the controller's listener before dropping it, so this fragment is no longer
        // registered with it after its view is gone.
        requestController?.setRequestListener(null)
        requestController = null
        binding = null
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a binding it returns before the controller is created, so requestController
        // stays null.
        val binding = binding ?: return
        binding.run {
            button.apply {
                setTextAppearance(R.style.TextAppearance_PenupRaisedButton)
                // The drawable is loaded through the application context.
                background = ContextCompat.getDrawable(
                    CommonUtils.getContext().applicationContext,
                    R.drawable.bg_button_blue_radius_26
                )
            }
            // The app name fills two arguments of the description format.
            textView.text = String.format(
                getString(R.string.remove_account_description),
                getString(R.string.app_name),
                getString(R.string.app_name)
            )
            scrollView.isVerticalFadingEdgeEnabled = true
            button.setOnClickListener(DispatchingClickListener(
                this@RemoveAccountInitialFragment,
                11
            ))
        }
        // Created after the view setup, so replies can use the binding.
        requestController = PrivacyEmailController(activity).apply { setRequestListener(this@RemoveAccountInitialFragment) }
    }

    fun showError() {
        // Always passes request code 0 and the same HallOfFameDataHolder, whichever request
        // failed.
        val errorType = if (!NetworkUtil.isNetworkAvailable()) Enums.ErrorType.NETWORK_ERROR else Enums.ErrorType.DATA_LOAD_FAIL
        val errorDialog = CountryAgreement.newErrorDialog(errorType, 0, HallOfFameDataHolder(this, 13), null)
        ScreenHelpers.showDialog(activity, errorDialog)
    }
}
