/*
 * Handles a button press in one of two alert dialogs, chosen by the action code given at
 * construction. Code 0 starts an activity for an account-settings intent action from the dialog
 * fragment. Any other code asks the update-email dialog's request controller to start a
 * change-email update.
 */
package com.sec.penup.ui.artist;

import android.content.DialogInterface;
import android.content.Intent;

import com.sec.penup.controller.BaseRequestController;
import com.sec.penup.model.content.artist.Artist;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

public final class ArtistDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final WinsetBaseAlertDialogFragment owner;

    public ArtistDialogClickListener(WinsetBaseAlertDialogFragment dialog, int action) {
        this.action = action;
        this.owner = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int action = this.action;
        WinsetBaseAlertDialogFragment owner = this.owner;
        switch (action) {
            // Code 0 requires the owner to be a GoToSettingsDialogFragment; any other owner type
            // makes the cast throw ClassCastException.
            case 0:
                ((GoToSettingsDialogFragment) owner).startActivity(new Intent("com.samsung.android.samsungaccount.action.OPEN_SASETTINGS"));
                return;
            default:
                // Every code other than 0 assumes the owner is an UpdateEmailDialogFragment, and
                // with no request controller the press does nothing.
                UpdateEmailDialogFragment updateEmailDialogFragment = (UpdateEmailDialogFragment) owner;
                BaseRequestController baseRequestController = updateEmailDialogFragment.getRequestController();
                if (baseRequestController != null) {
                    baseRequestController.startUpdate(0, Artist.CHANGE_EMAIL, null);
                    return;
                }
                return;
        }
    }
}
