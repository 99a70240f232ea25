package com.sec.penup.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;

public final class DraftExportImportProgressDialogBinding {
    public final TextView messageText;

    public final SeslProgressBar progressBar;

    public final TextView titleText;

    /**
     * rootView is accepted but not stored. Only the title, message and progress bar are kept.
     */
    public DraftExportImportProgressDialogBinding(LinearLayout rootView, TextView titleText,
            TextView messageText, SeslProgressBar progressBar) {
        this.titleText = titleText;
        this.messageText = messageText;
        this.progressBar = progressBar;
    }
}
