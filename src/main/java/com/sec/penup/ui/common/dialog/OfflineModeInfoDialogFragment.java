/*
 * Shows an offline-mode notice whose message and buttons come from a MessageType entry, and
 * forwards button taps unchanged to the caller's listener when one is set. createBuilder reads the
 * entry and swaps the message while the account session is syncing. onCreateDialog attaches a key
 * listener so that Back closes the dialog.
 */
package com.sec.penup.ui.common.dialog;

import account.AccountSession;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.sec.penup.R;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.winset.WinsetAlertBuilder;
import com.sec.penup.winset.WinsetDialogFragment;

public class OfflineModeInfoDialogFragment extends WinsetDialogFragment implements DialogInterface.OnClickListener {

    /**
     * Each entry holds a message id, a positive button label id and a negative button label id,
     * where -1 means no negative button.
     */
    public enum MessageType {
        OFFLINE_MODE_DRAFTS_SCREEN(R.string.offline_mode_info_message, R.string.dialog_ok, -1),
        OFFLINE_MODE_JUMP_TO_DRAFTS(R.string.offline_mode_info_message, R.string.offline_mode_jump, -1),
        OFFLINE_MODE_SAVE_DRAFT(R.string.offline_mode_save_message, R.string.save, R.string.dialog_cancel),
        OFFLINE_MODE_DISCARD_OR_SAVE_DRAFT(R.string.drawing_exit_confirm_dialog_message, R.string.save, R.string.dialog_discard);

        int messageStringId;
        int positiveButtonStringId;
        int negativeButtonStringId;

        MessageType(int messageStringId, int positiveButtonStringId, int negativeButtonStringId) {
            this.messageStringId = messageStringId;
            this.positiveButtonStringId = positiveButtonStringId;
            this.negativeButtonStringId = negativeButtonStringId;
        }
    }

    public MessageType messageType = MessageType.OFFLINE_MODE_DRAFTS_SCREEN;
    public DialogInterface.OnClickListener listener;

    public static OfflineModeInfoDialogFragment newInstance(MessageType messageType, DialogInterface.OnClickListener listener) {
        OfflineModeInfoDialogFragment dialogFragment = new OfflineModeInfoDialogFragment();
        dialogFragment.messageType = messageType;
        dialogFragment.listener = listener;
        return dialogFragment;
    }

    @Override
    public void setupDialog(Bundle savedInstanceState) {

    }

    @Override
    public WinsetAlertBuilder createBuilder() {
        WinsetAlertBuilder builder = new WinsetAlertBuilder(getActivity());

        builder.setTitle(R.string.offline_mode_title);
        // The syncing check runs each time createBuilder runs, so it reflects the session state at
        // build time, not at the time newInstance was called.
        builder.setMessage(resolveMessageId(messageType.messageStringId));
        builder.setPositiveButton(getString(messageType.positiveButtonStringId), this);
        // The -1 sentinel fails this check, so the two entries without a negative id show only the
        // positive button.
        if (messageType.negativeButtonStringId > 0) {
            builder.setNegativeButton(messageType.negativeButtonStringId, this);
        }

        return builder;
    }

    public final int resolveMessageId(int messageStringId) {
        // Only the general info message is replaced: while the session reports syncing,
        // R.string.offline_mode_save_message is shown instead. Any other id passes through
        // unchanged.
        if (messageStringId == R.string.offline_mode_info_message
                && AccountSession.getInstance(PenUpApp.getInstance().getApplicationContext()).isSyncing()) {
            return R.string.offline_mode_save_message;
        }
        return messageStringId;
    }

    private boolean onKeyPressed(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is consumed and dismisses the dialog directly, so the listener gets no callback for
        // it. Other keys fall through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissDialog();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = (AlertDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener((dialog1, keyCode, event) -> onKeyPressed(dialog1, keyCode, event));
        return dialog;
    }
}
