/*
 * Email dialog variant that changes only the description text. With an address, it shows the
 * verification header formatted with that address; with null, it shows a fixed prompt string
 * instead. Without a description view, it does nothing.
 */
package com.sec.penup.ui.common.dialog;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sec.penup.R;

public final class DownloadDataDialog extends EmailAddressDialogFragment {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void setEmailText(@Nullable String newEmailText) {
        TextView emailDescriptionView = getEmailDescriptionView();
        if (emailDescriptionView == null) {
            return;
        }

        final String descriptionText;
        if (newEmailText != null) {
            descriptionText = getString(R.string.send_verification_email_header, newEmailText);
        } else {
            descriptionText = getString(R.string.need_your_email_to_download_your_data);
        }

        emailDescriptionView.setText(descriptionText);
    }

}
