/*
 * Shows a title and message with a contact-us button and a close button, which call onConfirm and
 * onCancel on the ConfirmListener given to newInstance. Touches outside do not dismiss it. The
 * back key is forwarded to the host activity's back handling instead of closing the dialog itself.
 * The notify methods skip a null listener, so without one the buttons reach no callback.
 */
package com.sec.penup.ui.setup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetAlertBuilder;
import com.sec.penup.winset.WinsetDialogFragment;

import listener.ConfirmListener;

public class PersonalDataRestrictedDialog extends WinsetDialogFragment {
    public ConfirmListener listener;

    private void onPositiveClick(DialogInterface dialog, int which) {
        notifyConfirm();
    }

    private void onNegativeClick(DialogInterface dialog, int which) {
        notifyCancel();
    }

    /**
     * Back events are consumed on both down and up, but the activity's back handling runs only on
     * ACTION_UP, so one press triggers it once. With no attached activity the key is left
     * unhandled and false is returned.
     */
    private boolean onKeyBack(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (getActivity() == null) {
            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                getActivity().onBackPressed();
            }
            return true;
        }
        return false;
    }

    public static PersonalDataRestrictedDialog newInstance(ConfirmListener listener) {
        PersonalDataRestrictedDialog dialog = new PersonalDataRestrictedDialog();
        dialog.setListener(listener);
        return dialog;
    }

    @Override
    public WinsetAlertBuilder createBuilder() {
        WinsetAlertBuilder builder = new WinsetAlertBuilder(getActivity());
        builder.setTitle(getString(R.string.personal_data_restricted_title))
                .setMessage(getString(R.string.personal_data_restricted_message))
                .setPositiveButton(getString(R.string.help_contact_us), this::onPositiveClick)
                .setNegativeButton(getString(R.string.close), this::onNegativeClick);

        return builder;
    }

    @Override
    public void setupDialog(Bundle savedInstanceState) {
        // Override base logic for AlertDialog
    }

    /**
     * Shared by the close button; it does nothing when no listener has been set.
     */
    public final void notifyCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Shared by the contact-us button; it does nothing when no listener has been set.
     */
    public final void notifyConfirm() {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public final void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setupDialog(savedInstanceState);
        // The dialog is built directly from createBuilder instead of going through the base
        // class's onCreateDialog, so the buttons wired above are the ones shown.
        dialog = createBuilder().create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this::onKeyBack);
        return dialog;
    }
}
