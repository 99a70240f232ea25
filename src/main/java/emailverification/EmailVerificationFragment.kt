/*
 * Implements the verification step of type "1", in which a correct code leads to a download link
 * being e-mailed. Request 0 verifies the code. Its success starts request 2, which sends the same
 * code in a header, and success of request 2 shows a toast and navigates back. A reply without
 * SCOM_0000, or a controller error, opens a retry dialog that resends the request by its code. The
 * one exception is SCOM_5201 on request 0, which is shown on the code field itself.
 */
package emailverification

import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.web.SignInManager
import com.sec.penup.R
import com.sec.penup.account.AccountRequestValue
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.BaseController
import com.sec.penup.model.content.privacy.Privacy
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.agreement.CountryAgreement
import callback.ErrorActionCallback
import kotlin.reflect.ScreenHelpers
import app.cache.ApiResponse

class EmailVerificationFragment : BaseVerificationFragment() {

    /**
     * Hides the progress dialog first. Only a request-0 failure whose message is SCOM_5201 is
     * shown inline as an incorrect or expired code; every other failure reaches showError with its
     * request code, so a retry knows what to resend.
     */
    override fun onError2(
        requestType: Int,
        param: Any?,
        errorCode: BaseController.Error,
        errorMessage: String?
    ) {
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(activity, false)
        if (requestType == 0) {
            if (errorMessage != null && errorMessage.equals("SCOM_5201")) {
                binding?.editText?.showError(R.string.code_incorrect_or_expired)
                return
            }
        }
        showError(requestType)
    }

    // Request codes: 0 verify code, 1 resend e-mail, 2 send download link
    override fun onSuccess2(requestType: Int, param: Any?, url: Url, response: ApiResponse?) {
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(activity, false)
        // A null response ends here with the progress dialog already hidden and no message shown.
        if (response == null) {
            return
        }
        // Success requires the code SCOM_0000, and any other code is handled like an error for the
        // same request.
        if ("SCOM_0000" != response.code) {
            showError(requestType)
            return
        }
        if (requestType == 0) {
            // A verified code does not end the flow; it starts request 2 with the code still in
            // the field.
            sendDownloadLinkWithCode()
        } else if (requestType == 1) {
            UiUtils.showToast(
                activity,
                Toast.LENGTH_LONG,
                String.format(
                    getString(R.string.email_sent_toast),
                    email
                )
            )
        } else if (requestType == 2) {
            UiUtils.showToast(
                activity,
                Toast.LENGTH_LONG,
                String.format(
                    getString(R.string.email_sent_with_a_link_to_download_toast),
                    email
                )
            )
            (activity as? BaseActivity)?.handleBackNavigation()
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only on first creation; after recreation the bundle is non-null, so the toast is
        // not shown again.
        if (savedInstanceState == null) {
            UiUtils.showToast(
                activity,
                Toast.LENGTH_LONG,
                String.format(
                    getString(R.string.email_sent_toast),
                    email
                )
            )
        }
    }

    override fun getVerificationType(): String = VERIFICATION_TYPE_ID

    fun sendDownloadLinkWithCode() {
        // Returns before the progress dialog when there is no account or no binding.
        val myObject = SignInManager.getInstance(activity).account ?: return
        val verificationCode = binding?.editText?.text?.toString() ?: return
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(activity, true)
        val userId = myObject.id ?: return
        requestController?.let {
            val url = Privacy.PRIVACY_DOWNLOAD_URL
            // The code travels in the x-penup-verificationCode header rather than in the request
            // body.
            url.addExtraHeaders(Url.Header("x-penup-verificationCode", verificationCode))
            val requestListener =
                AccountRequestValue(userId, 2)
            // Request code 2 sends success to the download-link toast in onSuccess2 and failure to
            // showError(2).
            it.startInsert(
                2,
                url,
                requestListener
            )
        }
    }

    fun showError(requestType: Int) {
        // NETWORK_ERROR when no network is available, and DATA_LOAD_FAIL otherwise.
        val errorType = if (!NetworkUtil.isNetworkAvailable()) Enums.ErrorType.NETWORK_ERROR else Enums.ErrorType.DATA_LOAD_FAIL
        val dialog = CountryAgreement.newErrorDialog(errorType, requestType, ErrorActionCallback { token ->
            // A retry sends the failed request again: 0 verify code, 1 resend e-mail, 2 download link.
            when (token) {
                0 -> submitVerificationCode()
                1 -> sendVerificationEmail()
                2 -> sendDownloadLinkWithCode()
            }
        }, null)
        ScreenHelpers.showDialog(activity, dialog)
    }

    companion object {
        private const val VERIFICATION_TYPE_ID = "1"
    }
}
