/*
 * Button handler for an EmailAddressDialogFragment. Type 0 dismisses the dialog, and any other
 * type calls the fragment's confirm listener.
 */
package com.sec.penup.ui.common.dialog;

import android.content.DialogInterface;

import listener.ConfirmListener;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int type;
    public final EmailAddressDialogFragment fragment;

    public DialogButtonListener(EmailAddressDialogFragment emailAddressDialogFragment, int type) {
        this.type = type;
        this.fragment = emailAddressDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int type = this.type;
        EmailAddressDialogFragment fragment = this.fragment;
        switch (type) {
            default: {
                ConfirmListener listener = fragment.getListener();
                // With no listener the click does nothing. This path does not dismiss the dialog
                // itself.
                if (listener == null) return;
                listener.onConfirm();
                return;
            }
            case 0: {
                // The cancel-style branch only dismisses and does not notify the listener.
                fragment.dismissDialog();
                return;
            }
        }
    }
}
