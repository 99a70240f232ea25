/*
 * Shows an update prompt whose Update and Cancel buttons and Back key all close every activity in
 * the current task via finishAffinity, Update first opening the app's store listing. Touches
 * outside the dialog are ignored.
 */
package com.sec.penup.ui.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sec.penup.R;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetDialogFragment;

public class UpdateDialogFragment extends WinsetDialogFragment {

    /**
     * Only Back is consumed, and returning true stops the dialog's default cancel. Every other key
     * returns false and keeps normal handling.
     */
    private boolean handleBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getActivity() != null) {
            getActivity().finishAffinity();
            return true;
        }
        return false;
    }

    /**
     * Store launch uses the activity as context, so it runs before finishAffinity. A detached
     * fragment gets a null activity and does nothing.
     */
    private void onUpdateClicked(DialogInterface dialog, int whichButton) {
        if (getActivity() != null) {
            Utility.openAppInMarket(getActivity());
            getActivity().finishAffinity();
        }
    }

    private void onExitClicked(DialogInterface dialog, int whichButton) {
        if (getActivity() != null) {
            getActivity().finishAffinity();
        }
    }

    @Override
    protected void setUpDialog(Bundle savedInstanceState) {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = (androidx.appcompat.app.d_2) super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        // Routes keys through handleBackKey so Back exits instead of just cancelling.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> handleBackKey(dialog1, keyCode, event));
        return dialog;
    }

    @Override
    protected WinsetAlertDialogBuilder createDialogBuilder() {
        WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());
        builder.setMessage(R.string.update_popup_message)
                .setPositiveButton(R.string.update, (dialog, whichButton) -> onUpdateClicked(dialog, whichButton))
                .setNegativeButton(R.string.dialog_cancel, (dialog, whichButton) -> onExitClicked(dialog, whichButton));
        return builder;
    }
}
