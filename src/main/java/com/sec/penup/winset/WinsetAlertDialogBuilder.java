/*
 * Builds androidx alert dialogs that use the StyleRes.alertDialogTheme theme, appear at the bottom
 * of the window, and show any resource title as a padded TextView styled with
 * StyleRes.dialogTitleAppearance.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * AlertDialogBuilder with the Winset style
 */
public class WinsetAlertDialogBuilder extends AlertDialog.Builder {
    public WinsetAlertDialogBuilder(Context context) {
        super(context, StyleRes.alertDialogTheme);
    }

    @Override
    public AlertDialog create() {
        final AlertDialog dialog = super.create();
        // The window may be null, so gravity is set only when it exists; the dialog is returned
        // either way.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public AlertDialog.Builder setTitle(int titleResId) {
        // When resources are null, no title is set at all, yet the builder is still returned for
        // chaining.
        if (getContext().getResources() != null) {
            int paddingStart = getContext().getResources().getDimensionPixelSize(DimenRes.paddingStart);
            int paddingTop = getContext().getResources().getDimensionPixelSize(DimenRes.paddingTop);
            int paddingBottom = getContext().getResources().getDimensionPixelSize(DimenRes.paddingBottom);
            // A custom title view replaces the default title; the start padding is reused for the
            // end side.
            TextView title = new TextView(getContext());
            title.setText(getContext().getString(titleResId));
            title.setPadding(paddingStart, paddingTop, paddingStart, paddingBottom);
            title.setTextAppearance(StyleRes.dialogTitleAppearance);
            super.setCustomTitle(title);
        }
        return this;
    }
}
