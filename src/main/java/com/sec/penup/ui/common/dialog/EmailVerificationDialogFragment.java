/*
 * Email dialog variant whose description shows a verification header containing the email. When
 * the email is null it shows a prompt asking for one instead.
 */
package com.sec.penup.ui.common.dialog;

import android.widget.TextView;

import com.sec.penup.R;

public final class EmailVerificationDialogFragment
extends EmailAddressDialogFragment {
    public static final int DEFAULT_REQUEST_CODE = 0;

    @Override
    public final void setEmailText(String email) {
        TextView emailDescriptionView = getEmailDescriptionView();
        // If the description view is not available, nothing is changed.
        if (emailDescriptionView != null) {
            emailDescriptionView.setText(email != null
                    ? getString(R.string.send_verification_email_header, email)
                    : getString(R.string.need_your_email_to_remove_your_account));
        }
    }
}
