/*
 * Asks whether to throw away an unfinished post and, on Delete, finishes the host activity; Cancel
 * only closes the dialog.
 */
package com.sec.penup.ui.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

public class DiscardPostAlertDialogFragment extends WinsetBaseAlertDialogFragment {

    /**
     * The dialog holds no fields, so there is nothing to restore.
     */
    @Override
    protected void checkSaveInstanceState(Bundle savedInstanceState) {}

    @Override
    protected WinsetAlertDialogBuilder getBuilder() {
        WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());
        builder.setMessage(R.string.post_exit_confirm_dialog_message)
                .setPositiveButton(R.string.delete,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // Finishing the activity is the whole discard action; nothing is
                                // saved or cleared here first.
                                getActivity().finish();
                            }
                        })
                .setNegativeButton(R.string.dialog_cancel, null);
        return builder;
    }
}
