/*
 * Dialog button listener for SpenBelteVanActivity whose action is fixed by type at construction:
 * type 0 dismisses the layer dialogs, and any other type runs the activity's back-key handling.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.content.DialogInterface;

public final class BelteVanDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final SpenBelteVanActivity activity;

    public BelteVanDialogClickListener(SpenBelteVanActivity spenBelteVanActivity, int i10) {
        this.type = i10;
        this.activity = spenBelteVanActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i10) {
        int i11 = this.type;
        SpenBelteVanActivity spenBelteVanActivity = this.activity;
        switch (i11) {
            case 0:
                String str = SpenBelteVanActivity.className;
                spenBelteVanActivity.dismissLayerDialogs();
                return;
            default:
                String str2 = SpenBelteVanActivity.className;
                spenBelteVanActivity.handleBackKey();
                return;
        }
    }
}
