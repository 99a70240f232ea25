/*
 * Confirms blocking or unblocking a user with one dialog class whose mode is an int,
 * TYPE_BLOCK_USER or TYPE_UNBLOCK_USER. The type comes from the arguments bundle on first creation
 * and from saved state after recreation. getBuilder uses it to pick the title, message and
 * positive button text. Only the positive button is wired to onClick, which calls onBlock or
 * onUnBlock on the BlockListener set through newInstance or setOnBlockListener.
 */
package com.sec.penup.ui.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.sec.penup.R;
import com.sec.penup.ui.common.dialog.listener.BlockListener;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

public class BlockUserAlertDialogFragment extends WinsetBaseAlertDialogFragment implements DialogInterface.OnClickListener {
    public static final String TAG = BlockUserAlertDialogFragment.class.getSimpleName();

    public static final int TYPE_BLOCK_USER = 1;
    public static final int TYPE_UNBLOCK_USER = 2;

    private BlockListener mOnBlockListener;

    /**
     * 0 matches neither type, so getBuilder leaves every resource id at 0 and onClick calls
     * nothing.
     */
    public int mType = 0;

    public static BlockUserAlertDialogFragment newInstance(int type, BlockListener onBlockListener) {
        BlockUserAlertDialogFragment fragment = new BlockUserAlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);

        fragment.setArguments(args);
        fragment.setOnBlockListener(onBlockListener);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        checkSaveInstanceState(savedInstanceState);
        mAlertDialog = getBuilder().create();
        return mAlertDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", mType);
    }

    @Override
    protected void checkSaveInstanceState(Bundle savedInstanceState) {
        // Saved state takes priority over the arguments, keeping the type across recreation.
        if (savedInstanceState != null) {
            mType = savedInstanceState.getInt("type");
        } else {
            mType = getArguments().getInt("type");
        }
    }

    @Override
    protected WinsetAlertDialogBuilder getBuilder() {
        WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());

        int title = 0;
        int message = 0;
        int positiveButton = 0;

        // For example, type 2 selects the unblock title, message and button, and type 1 selects
        // the block ones.
        if (mType == TYPE_UNBLOCK_USER) {
            title = R.string.unblock_dialog_title;
            message = R.string.unblock_message_dialog_temp;
            positiveButton = R.string.btn_str_unblock;
        } else if (mType == TYPE_BLOCK_USER) {
            title = R.string.block_dialog_title;
            message = R.string.message_block_user_dialog_temp;
            positiveButton = R.string.dialog_block;
        }

        // The negative button gets a null listener, so onClick is reached only from the positive
        // button.
        builder.setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveButton, this)
        .setNegativeButton(R.string.dialog_cancel, null);

        return builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, because only the positive button reaches this method.
        if (mType == TYPE_BLOCK_USER) {
            mOnBlockListener.onBlock();
        } else if (mType == TYPE_UNBLOCK_USER) {
            mOnBlockListener.onUnBlock();
        }
    }

    public void setOnBlockListener(BlockListener onBlockListener) {
        mOnBlockListener = onBlockListener;
    }
}
