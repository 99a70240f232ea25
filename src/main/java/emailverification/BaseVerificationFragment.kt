/*
 * Runs the shared screen where the user types a code that was sent by e-mail; each subclass
 * supplies the verification type and handles the server replies through onSuccess2 and onError2.
 * onCreateView builds the binding by hand. onViewCreated styles the views, wires the two click
 * listeners, creates a PrivacyEmailController with this fragment as its listener and restores a
 * saved code. onDestroyView detaches and drops the controller and the binding. Submitting sends
 * request 0 and resending sends request 1, both keyed by the signed-in account id. Because binding
 * and requestController are null outside the view's lifetime, methods reach them only through safe
 * calls or early returns.
 */
package emailverification

import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.web.SignInManager
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.controller.ArtistVerificationRequest
import com.sec.penup.controller.ControllerListener
import com.sec.penup.controller.PrivacyEmailController
import com.sec.penup.databinding.FragmentEmailVerificationBinding
import com.sec.penup.model.content.privacy.Privacy
import com.sec.penup.ui.comment.SwitchingTextWatcher
import listener.ConfirmListener
import com.sec.penup.winset.WinsetVerificationCodeEditTextLayout

abstract class BaseVerificationFragment : Fragment(), ControllerListener {

    /**
     * Filled from the signed-in account in onViewCreated and formatted into the description and
     * into the subclasses' toasts; it stays null when there is no account.
     */
    var email: String? = null
    /**
     * Set only in onCreateView, once every required view has been found, and cleared in
     * onDestroyView.
     */
    @JvmField
    var binding: FragmentEmailVerificationBinding? = null

    /**
     * Created in onViewCreated with this fragment as its listener, so replies to requests 0 and 1
     * arrive in the subclass's onSuccess2 and onError2.
     */
    @JvmField
    var requestController: PrivacyEmailController? = null
    /**
     * VerificationClickListener hands this to the resend dialog, so confirming that dialog sends
     * request 1.
     */
    @JvmField
    val dialogCallback = ConfirmListener { sendVerificationEmail() }

    /**
     * Installed on the code field in onViewCreated.
     */
    @JvmField
    val resultCallback = SwitchingTextWatcher(this, 13)

    // Request code 0: verify the entered code
    fun submitVerificationCode() {
        // Returns without a request when the fragment is detached or the manager reports no
        // account info.
        if (activity == null || !SignInManager.getInstance(activity).hasAccountInfo()) {
            return
        }
        // Returns before the progress dialog is shown if the view has already been destroyed.
        val code = binding?.editText?.text?.toString() ?: return
        // The subclass's onSuccess2 or onError2 hides this progress dialog again.
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(activity, true)
        val userId = SignInManager.getInstance(activity).account?.id ?: return
        // The body carries the account id, the subclass's type ("1" or "2") and the typed code,
        // and it is inserted at the verify-code URL.
        requestController?.startInsert(
            0,
            Privacy.PRIVACY_VERIFYCODE_URL, ArtistVerificationRequest(userId, getVerificationType(), code)
        )
    }

    /**
     * Sent with both request 0 and request 1; EmailVerificationFragment returns "1" and
     * RemoveAccountVerificationFragment returns "2".
     */
    abstract fun getVerificationType(): String

    /**
     * Re-reads the weight resource so that the new configuration's value applies, and sets the
     * same integer as the LinearLayout weight of both the description and the code field. Both
     * casts assume their parent is a LinearLayout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val binding = binding ?: return
        val editTextLayout = binding.editText
        val descriptionTextView = binding.textView
        (descriptionTextView.layoutParams as LinearLayout.LayoutParams).let {
            it.weight = resources.getInteger(R.integer.description_width_percentage).toFloat()
            descriptionTextView.layoutParams = it
            descriptionTextView.requestLayout()
        }
        (editTextLayout.layoutParams as LinearLayout.LayoutParams).let {
            it.weight = resources.getInteger(R.integer.description_width_percentage).toFloat()
            editTextLayout.layoutParams = it
            editTextLayout.requestLayout()
        }
    }

    // Request code 1: send the verification e-mail again
    fun sendVerificationEmail() {
        // Without an account it returns before any request is made and without showing a progress
        // dialog.
        val myObject = SignInManager.getInstance(activity).account
        val userId = myObject?.id ?: return
        requestController?.sendEmailPrivacy(1, userId, getVerificationType())
    }

    /**
     * Checks the required children in the order button, edit_text, sendEmailAgain, text_view, and
     * missingId always holds the ID being checked. For example, if sendEmailAgain is absent, the
     * exception names R.id.sendEmailAgain. The root must be a NestedScrollView and is passed as
     * both the root and the scroll view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_email_verification, container, false)
        var missingId = R.id.button
        val button = ViewBindings.findChildViewById<View>(view, R.id.button) as Button?
        if (button != null) {
            missingId = R.id.edit_text
            val editTextLayout = ViewBindings.findChildViewById<View>(view, R.id.edit_text) as WinsetVerificationCodeEditTextLayout?
            if (editTextLayout != null) {
                val scrollView = view as NestedScrollView
                missingId = R.id.sendEmailAgain
                val sendEmailAgainView = ViewBindings.findChildViewById<View>(view, R.id.sendEmailAgain) as TextView?
                if (sendEmailAgainView != null) {
                    missingId = R.id.text_view
                    val descriptionTextView = ViewBindings.findChildViewById<View>(view, R.id.text_view) as TextView?
                    if (descriptionTextView != null) {
                        binding = FragmentEmailVerificationBinding(
                            scrollView, button, editTextLayout, scrollView, sendEmailAgainView, descriptionTextView
                        )
                        return scrollView
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Clears the controller's listener before dropping it, so this fragment is no longer
     * registered with it once its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requestController?.setRequestListener(null)
        requestController = null
        binding = null
    }

    /**
     * Saves the typed code so that onViewCreated can put it back after recreation; nothing is
     * saved when there is no binding.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val verificationCode = binding?.editText?.text?.toString() ?: return
        outState.putString(VERIFICATION_CODE, verificationCode)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (SignInManager.getInstance(activity).account != null) {
            email = SignInManager.getInstance(activity).account?.emailId
        }

        binding?.run {
            val sendEmailAgainView = sendEmailAgain
            val continueButton = button
            val editTextLayout = editText
            val descriptionTextView = textView
            descriptionTextView.text = String.format(getString(R.string.enter_the_verification_code_sent_to_ps), email)

            editTextLayout.apply {
                disableEmoticonInput()
                setTextWatcher(resultCallback)
                editText.setBackgroundResource(R.color.transparent)
                setBackgroundResource(R.drawable.bg_verification_edit_text)
                setHintText(getString(R.string.enter_verification_code))
            }
            AccessibilityUtils.setAccessibilityLabel(editTextLayout.editText, getString(R.string.enter_verification_code))
            continueButton.apply {
                setTextAppearance(R.style.TextAppearance_VerificationContinueButton)
                setBackgroundResource(R.drawable.bg_verification_continue_button)
                // Tapping makes VerificationClickListener, with action SUBMIT_BUTTON (0), call
                // submitVerificationCode.
                alpha = 0.3f
                setOnClickListener(VerificationClickListener(this@BaseVerificationFragment, SUBMIT_BUTTON))
            }
            sendEmailAgainView.text = getString(R.string.send_email_again)
            val underlinedText = SpannableString(sendEmailAgainView.text.toString())
            // The underline spans the whole text, from 0 to its length.
            underlinedText.setSpan(UnderlineSpan(), 0, underlinedText.length, 0)
            sendEmailAgainView.text = underlinedText
            AccessibilityUtils.setButtonAccessibilityLabel(sendEmailAgainView, resources.getString(R.string.send_email_again))
            // Any action other than 0 makes the listener open a confirmation dialog instead of
            // sending straight away.
            sendEmailAgainView.setOnClickListener(VerificationClickListener(this@BaseVerificationFragment, SEND_EMAIL_AGAIN))
            // A new controller is created on each onViewCreated, after the views are set up, and
            // released in onDestroyView.
            requestController = PrivacyEmailController(activity).apply { setRequestListener(this@BaseVerificationFragment) }
            savedInstanceState?.run {
                // Restores the code saved by onSaveInstanceState; a missing key gives the default.
                val code = getString(VERIFICATION_CODE, "")
                binding?.editText?.setText(code)
            }
        }
    }

    /**
     * SUBMIT_BUTTON and SEND_EMAIL_AGAIN are the action codes given to VerificationClickListener,
     * and VERIFICATION_CODE is the bundle key for the typed code.
     */
    companion object {
        private const val SUBMIT_BUTTON = 0
        private const val SEND_EMAIL_AGAIN = 1
        private const val VERIFICATION_CODE = "verification_code"
    }
}
