/*
 * Asks the user about palm rejection with a positive button and a Cancel button that report to one
 * listener, told apart by the which code. Back is turned into a negative result and outside
 * touches cannot cancel, so leaving with Back reaches the listener the same way Cancel does.
 */
package com.sec.penup.ui.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.winset.WinsetAlertBuilder;
import com.sec.penup.winset.WinsetDialogFragment;

public class PalmRejectionInfoDialogFragment extends WinsetDialogFragment {
    public static final String CLASS_NAME = "com.sec.penup.ui.common.dialog.b1";

    /**
     * Shared by both buttons and the Back handler. It may be null, in which case the buttons only
     * close the dialog.
     */
    public DialogInterface.OnClickListener listener;

    public static PalmRejectionInfoDialogFragment newInstance(DialogInterface.OnClickListener dialogClickListener) {
        PalmRejectionInfoDialogFragment dialogFragment = new PalmRejectionInfoDialogFragment();
        dialogFragment.setListener(dialogClickListener);
        return dialogFragment;
    }

    @Override
    public void setupDialog(Bundle savedInstanceState) {

    }

    @Override
    public WinsetAlertBuilder createBuilder() {
        WinsetAlertBuilder builder = new WinsetAlertBuilder(getActivity());

        builder.setTitle(R.string.palm_rejection_info_popup_title)
                .setMessage(R.string.palm_rejection_info_popup_message)
                .setPositiveButton(R.string.palm_rejection_info_popup_positive_btn, listener)
                .setNegativeButton(R.string.dialog_cancel, listener);

        return builder;
    }

    public final void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    private boolean onBackKeyPressed(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is reported as BUTTON_NEGATIVE, so the caller handles it like Cancel; the
            // dialog is then dismissed and the key is consumed.
            if (listener != null) {
                listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
            dismissDialog();
            return true;
        }
        return false;
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        setupDialog(savedInstanceState);
        dialog = createBuilder().create();
        // A touch outside would close the dialog without any listener callback, so it is disabled.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnKeyListener((dialog1, keyCode, event) -> onBackKeyPressed(dialog1, keyCode, event));

        Window window = dialog.getWindow();
        if (window != null) {
            // Immersive flags are applied only when the activity is at least 600dp wide.
            if (DisplayUtils.isWidthAtLeast600dp(getActivity())) {
                DisplayUtils.setImmersiveFlags(window);
            }
        }
        return dialog;
    }
}
