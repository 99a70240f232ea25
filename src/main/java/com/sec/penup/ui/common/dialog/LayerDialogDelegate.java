/*
 * Forwards a click on a VerifyAgeDialog button to the dialog's AgeWarningCallback, passing the
 * button index unchanged; nothing happens when the callback is null.
 */
package com.sec.penup.ui.common.dialog;

import android.content.DialogInterface;

import callback.AgeWarningCallback;

public final class LayerDialogDelegate implements DialogInterface.OnClickListener {
    public final int mode;
    public final VerifyAgeDialog dialog;

    public LayerDialogDelegate(VerifyAgeDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Mode 0 and every other mode run identical code, so the mode value does not change the
        // outcome.
        switch (this.mode) {
        case 0: {
            AgeWarningCallback age = this.dialog.getCallback();
            if (age != null) {
                age.onDialogButtonClick(which);
                return ;
            }
            return;
        }
        default: {
            AgeWarningCallback age = this.dialog.getCallback();
            if (age != null) {
                age.onDialogButtonClick(which);
                return;
            }
            return;
        }

        }
    }
}
