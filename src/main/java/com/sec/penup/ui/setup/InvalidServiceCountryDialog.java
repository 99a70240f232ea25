/*
 * Shows an alert with a single close-app button, and the click goes to the listener given to
 * newInstance. Touches outside do not cancel it. The back key does not close it either: it is
 * turned into an Intent with action action_finish_app, which is passed to a_2.
 */
package com.sec.penup.ui.setup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.d_2;

import com.sec.penup.R;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.winset.WinsetAlertBuilder;
import com.sec.penup.winset.WinsetDialogFragment;

import q0.a_2;

public class InvalidServiceCountryDialog extends WinsetDialogFragment {
    public DialogInterface.OnClickListener clickListener;

    /**
     * Returns true for every back-key event, down and up alike, so back never dismisses the
     * dialog. Any other key returns false and keeps its default handling.
     */
    public static boolean handleBackKey(DialogInterface dialog, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            a_2.b(PenUpApp.getInstance().getApplicationContext()).d(new Intent("action_finish_app"));
            return true;
        }

        return false;
    }

    public static InvalidServiceCountryDialog newInstance(DialogInterface.OnClickListener clickListener) {
        InvalidServiceCountryDialog dialog = new InvalidServiceCountryDialog();
        dialog.setListener(clickListener);
        return dialog;
    }

    @Override
    public WinsetAlertBuilder createBuilder() {
        WinsetAlertBuilder builder = new WinsetAlertBuilder(getActivity());
        builder.setMessage(R.string.invalid_service_country_message)
                .setPositiveButton(R.string.close_app, clickListener);
        return builder;
    }

    @Override
    public void setupDialog(Bundle savedInstanceState) {

    }

    public void setListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setupDialog(savedInstanceState);
        // The outside-touch setting and the key listener are applied after the base class creates
        // the dialog, so they act on the instance that is returned and shown.
        dialog = (d_2) super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(InvalidServiceCountryDialog::handleBackKey);
        return dialog;
    }
}
