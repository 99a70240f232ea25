/*
 * Shows a notice dialog built from string resource ids and forwards button presses to an optional
 * DialogCallback. The notify type chooses the buttons. SPEN_UPDATE and DELETE_HISTORY get Cancel
 * plus a clear-labelled confirm, and every other type gets a single OK. The title id, message id
 * and type travel through the arguments and saved state and are read back in setupDialog. The
 * callback is held only in a field.
 */
package com.sec.penup.ui.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetAlertBuilder;
import com.sec.penup.winset.WinsetDialogFragment;

import listener.DialogCallback;

public class CommonNotifyAlertDialogFragment extends WinsetDialogFragment implements DialogInterface.OnClickListener {
    public static final String TAG = CommonNotifyAlertDialogFragment.class.getCanonicalName();

    public int titleResId;
    public int messageResId;
    public DialogCallback callback;
    public CommonNotifyType notifyType;

    public static CommonNotifyAlertDialogFragment newInstance(int titleResId, int messageResId, CommonNotifyType type, DialogCallback callback) {
        Bundle args = new Bundle();
        args.putInt("title", titleResId);
        args.putInt("message", messageResId);
        args.putSerializable("type", type);
        CommonNotifyAlertDialogFragment fragment = new CommonNotifyAlertDialogFragment();
        fragment.setArguments(args);
        if (callback != null) {
            fragment.setCallback(callback);
        }
        return fragment;
    }

    /**
     * No title id is stored, so setupDialog reads titleResId as 0 from getInt's default.
     */
    public static CommonNotifyAlertDialogFragment newMessageInstance(int messageResId, CommonNotifyType type, DialogCallback callback) {
        Bundle args = new Bundle();
        args.putInt("message", messageResId);
        args.putSerializable("type", type);
        CommonNotifyAlertDialogFragment fragment = new CommonNotifyAlertDialogFragment();
        fragment.setArguments(args);
        if (callback != null) {
            fragment.setCallback(callback);
        }
        return fragment;
    }

    @Override
    public WinsetAlertBuilder createBuilder() {
        Activity activity = getActivity();
        WinsetAlertBuilder builder = new WinsetAlertBuilder(activity);

        // DELETE_HISTORY shows the message only, with no title.
        if (notifyType != CommonNotifyType.DELETE_HISTORY) {
            builder.setTitle(titleResId);
        }

        builder.setMessage(messageResId);

        switch (notifyType) {
            case COMMON:
            default:
                // The single OK button is registered as the negative button, so pressing it calls
                // the callback's onCancel.
                builder.setNegativeButton(R.string.dialog_ok, this);
                break;

            case SPEN_UPDATE:
            case DELETE_HISTORY:
                builder.setNegativeButton(R.string.dialog_cancel, this)
                        .setPositiveButton(R.string.clear_history_dialog_clear, this);
                break;
        }

        return builder;
    }

    /**
     * A null argument is ignored, so it never clears a callback set earlier.
     */
    public void setCallback(DialogCallback callback) {
        if (callback != null) {
            this.callback = callback;
        }
    }

    /**
     * Without a callback the press has no effect here.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (callback != null) {
            switch (i) {
                case DialogInterface.BUTTON_POSITIVE:
                    callback.onConfirm();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    callback.onCancel();
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("title", titleResId);
        outState.putInt("message", messageResId);
        outState.putSerializable("type", notifyType);
    }

    /**
     * On first creation the arguments are reused as the source for the type, so both paths read it
     * under the same "type" key.
     */
    @Override
    public void setupDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            titleResId = savedInstanceState.getInt("title");
            messageResId = savedInstanceState.getInt("message");
        } else {
            if (getArguments() == null) {
                return;
            }

            titleResId = getArguments().getInt("title");
            messageResId = getArguments().getInt("message");
            savedInstanceState = getArguments();
        }

        notifyType = (CommonNotifyType) savedInstanceState.getSerializable("type");
    }

    /**
     * Adds the fragment through its own transaction with the given tag.
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        final FragmentTransaction ft = fragmentManager.p();
        ft.add(this, tag);
        ft.i();
    }

    public enum CommonNotifyType {
        COMMON,
        SPEN_UPDATE,
        DELETE_HISTORY
    }
}
