/*
 * Asks whether to save, discard or cancel when leaving a drawing, and passes the pressed button to
 * a listener as the raw DialogInterface button constant, leaving the listener to act on it.
 */
package com.sec.penup.ui.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import com.sec.penup.R;
import com.sec.penup.ui.common.dialog.listener.OnDiscardDrawingDialogListener;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

public class DiscardSaveAlertDialogFragment extends WinsetBaseAlertDialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = "DiscardDrawingAlertDialogFragment";

    private OnDiscardDrawingDialogListener mOnDiscardDrawingListener;

    public static DiscardSaveAlertDialogFragment newInstance(OnDiscardDrawingDialogListener listener) {
        DiscardSaveAlertDialogFragment fragment = new DiscardSaveAlertDialogFragment();
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    protected void checkSaveInstanceState(Bundle savedInstanceState) {}

    @Override
    protected WinsetAlertDialogBuilder getBuilder() {
        WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());
        // All three buttons share this fragment as handler, so the listener tells them apart only
        // by which: BUTTON_POSITIVE for save, BUTTON_NEGATIVE for discard, BUTTON_NEUTRAL for
        // cancel.
        builder.setMessage(R.string.drawing_exit_confirm_dialog_message)
                .setPositiveButton(R.string.save, this)
                .setNegativeButton(R.string.dialog_discard, this)
                .setNeutralButton(R.string.dialog_cancel, this);
        return builder;
    }

    public void setListener(OnDiscardDrawingDialogListener listener) {
        mOnDiscardDrawingListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The listener is not kept in saved state, so after recreation it stays null until
        // setListener is called again, and clicks reach no one.
        if (mOnDiscardDrawingListener != null) {
            mOnDiscardDrawingListener.onReturnedValue(which);
        }
    }
}
