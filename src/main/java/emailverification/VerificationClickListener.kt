/*
 * Handles clicks for the two controls of a verification page. Action 0 submits the typed code. Any
 * other action confirms before resending: offline it shows only a toast, and online it opens a
 * dialog with the account's e-mail and the fragment's dialogCallback, so confirming sends request
 * 1.
 */
package emailverification

import android.view.View
import app.web.SignInManager
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.ui.common.dialog.DownloadDataDialog
import com.sec.penup.ui.common.dialog.EmailVerificationDialogFragment
import kotlin.reflect.ScreenHelpers

class VerificationClickListener(val fragment: BaseVerificationFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // Action 0 submits directly, with no network check in this listener.
            0 -> {
                fragment.submitVerificationCode()
            }
            else -> {
                val callback = fragment.dialogCallback
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                } else {
                    val email = SignInManager.getInstance(fragment.activity).account?.emailId
                    // EmailVerificationFragment gets DownloadDataDialog, and every other fragment,
                    // such as RemoveAccountVerificationFragment, gets
                    // EmailVerificationDialogFragment.
                    val dialog = if (fragment is EmailVerificationFragment) {
                        DownloadDataDialog().apply {
                            this.listener = callback
                            this.email = email
                        }
                    } else {
                        EmailVerificationDialogFragment().apply {
                            this.listener = callback
                            this.email = email
                        }
                    }
                    ScreenHelpers.showDialog(fragment.activity, dialog)
                }
            }
        }
    }
}
