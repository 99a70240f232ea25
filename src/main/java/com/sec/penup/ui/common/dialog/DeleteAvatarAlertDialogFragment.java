/*
 * Shows a delete-image confirmation whose Delete button hands the click straight to the listener
 * given to newInstance.
 */
package com.sec.penup.ui.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

public class DeleteAvatarAlertDialogFragment extends WinsetBaseAlertDialogFragment {

    /**
     * The listener is held by each instance and is set only by newInstance; it is never restored
     * after the fragment is recreated.
     */
    private DialogInterface.OnClickListener mListener = null;

    public static DeleteAvatarAlertDialogFragment newInstance(DialogInterface.OnClickListener listener) {
        DeleteAvatarAlertDialogFragment fragment = new DeleteAvatarAlertDialogFragment();
        fragment.mListener = listener;
        return fragment;
    }

    /**
     * No fields are restored here, so a recreated instance builds its Delete button with a null
     * listener.
     */
    @Override
    protected void checkSaveInstanceState(Bundle savedInstanceState) {}

    @Override
    protected WinsetAlertDialogBuilder getBuilder() {
        final WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());
        // The caller's listener receives this dialog and the positive button constant; Cancel has
        // no handler and only closes the dialog.
        builder.setMessage(R.string.dialog_delete_image_confirmation)
                .setPositiveButton(R.string.delete, mListener)
                .setNegativeButton(R.string.dialog_cancel, null);
        return builder;
    }
}
