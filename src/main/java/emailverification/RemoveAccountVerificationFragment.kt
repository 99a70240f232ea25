/*
 * Implements the verification step of type "2" for account removal. Request 0 verifies the code.
 * On success, and when online, it shows RemoveAccountDialog with errorCallback as its listener.
 * removeAccount sends request 3 as a delete with the code in a header. Success of request 3 shows
 * a toast, starts a background thread, resets app state and signs out. SCOM_5201 on request 0 is
 * shown on the field, and other failures open an error dialog that carries the request code.
 */
package emailverification

import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.web.SignInManager
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.BaseController
import com.sec.penup.model.content.privacy.Privacy
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.common.dialog.RemoveAccountDialog
import com.sec.penup.ui.home.HomeErrorListener
import com.sec.penup.ui.beltevan.TaggedHolder
import kotlin.reflect.ScreenHelpers
import app.dispatch3.MultiActionRunnable
import app.cache.ApiResponse

class RemoveAccountVerificationFragment : BaseVerificationFragment() {

    /**
     * Set by removeAccount to the account id just before request 3 is sent.
     */
    @JvmField
    var userId: String? = null
    /**
     * Becomes RemoveAccountDialog's removeAccountListener once request 0 succeeds.
     */
    @JvmField
    val errorCallback = HomeErrorListener(this, 13)

    override fun onError2(
        requestType: Int,
        param: Any?,
        errorCode: BaseController.Error,
        errorMessage: String?
    ) {
        // Hides the progress dialog first. Only a request-0 failure with the message SCOM_5201
        // marks the field as incorrect or expired; every other failure goes to showError with its
        // request code.
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(activity, false)
        if (requestType == 0) {
            if (errorMessage != null && errorMessage == "SCOM_5201") {
                binding?.editText?.showError(R.string.code_incorrect_or_expired)
                return
            }
        }
        showError(requestType)
    }

    // Request codes: 0 verify code, 1 resend e-mail, 3 remove account
    override fun onSuccess2(requestType: Int, param: Any?, url: Url, response: ApiResponse?) {
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(activity, false)
        // A null response ends silently, with the progress dialog already hidden.
        if (response == null) {
            return
        }
        // Any code other than SCOM_0000 is handled like an error for the same request.
        if ("SCOM_0000" != response.code) {
            showError(requestType)
            return
        }
        if (requestType == 0) {
            // The network is checked again before the removal dialog opens; offline, only a toast
            // is shown and the verified code stays in the field.
            if (!NetworkUtil.isNetworkAvailable()) {
                NetworkUtil.showNetworkErrorToast()
            } else {
                val dialog = RemoveAccountDialog()
                dialog.removeAccountListener = errorCallback
                ScreenHelpers.showDialog(activity, dialog)
            }
        } else if (requestType == 1) {
            UiUtils.showToast(
                activity,
                Toast.LENGTH_LONG,
                String.format(
                    getString(R.string.email_sent_toast),
                    email
                )
            )
        } else if (requestType == 3) {
            UiUtils.showToast(
                activity,
                Toast.LENGTH_LONG,
                getString(R.string.remove_account_completed)
            )
            // The thread is started before signOut, and both run only after a SCOM_0000 reply to
            // request 3; signOut leaves for the start screen.
            Thread(MultiActionRunnable(this, 1)).start()
            org.bouncycastle.i18n.SharedHelpers.resetAppState()
            SignInManager.getInstance(activity).signOut()
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            // Enables the fading edge on this page's scroll view.
            scrollView.isVerticalFadingEdgeEnabled = true
        }
    }

    override fun getVerificationType(): String = VERIFICATION_TYPE_ID

    fun showError(requestType: Int) {
        val errorType = if (!NetworkUtil.isNetworkAvailable()) Enums.ErrorType.NETWORK_ERROR else Enums.ErrorType.DATA_LOAD_FAIL
        // Passes the failed request code on, together with a TaggedHolder built with this fragment
        // and 12.
        val errorDialog = CountryAgreement.newErrorDialog(errorType, requestType, TaggedHolder(this, 12), null)
        ScreenHelpers.showDialog(activity, errorDialog)
    }

    companion object {
        private const val VERIFICATION_TYPE_ID = "2"

        @JvmStatic
        fun removeAccount(fragment: RemoveAccountVerificationFragment) {
            val myObject = SignInManager.getInstance(fragment.activity).account ?: return
            val verificationCode = fragment.binding?.editText?.text?.toString() ?: return
            androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(fragment.activity, true)
            val userId = myObject.id
            fragment.userId = userId
            fragment.requestController?.run {
                val url = Url.withAppendedId(
                    Privacy.PRIVACY_REMOVE_ACCOUNT_URL,
                    userId
                )
                url.addExtraHeaders(Url.Header("x-penup-verificationCode", verificationCode))
                startDelete(3, url)
            }
        }
    }
}
