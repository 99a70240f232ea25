/*
 * Confirmation dialog for deleting drafts. A factory stores a count and a type index in the
 * arguments and attaches the listener. onCreateDialog reads these back and builds a message whose
 * plural form depends on the count. The Delete button calls the listener's onDelete with null, and
 * Cancel does nothing. The type index must be a DELETE_TYPE ordinal, 0 or 1, because it is used as
 * an array index and any other value throws.
 */
package com.sec.penup.ui.draft.delete;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.sec.penup.R;
import com.sec.penup.model.DraftItem;
import com.sec.penup.ui.common.dialog.listener.OnDeleteListener;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

public class DraftDeleteAlertDialogFragment extends WinsetBaseAlertDialogFragment implements
        DialogInterface.OnClickListener {
    private static final String KEY_ITEM = "item";
    private static final String KEY_SIZE = "size";
    public static final String TAG = "DraftDeleteAlertDialogFragment";
    /**
     * Set only through setOnDeleteListener by the factories. When it is null, Delete closes the
     * dialog without a callback.
     */
    private OnDeleteListener mOnDeleteListener;
    private int mDraftListSize;
    private int mType;

    /**
     * Variant that stores one draft under "item" along with the type. It does not set KEY_SIZE.
     */
    public static DraftDeleteAlertDialogFragment newInstance(DraftItem draftItem, OnDeleteListener onDeleteListener, int type) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_ITEM, draftItem);
        args.putInt("type", type);
        DraftDeleteAlertDialogFragment dialogFragment = new DraftDeleteAlertDialogFragment();
        dialogFragment.setArguments(args);
        dialogFragment.setOnDeleteListener(onDeleteListener);
        return dialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (mOnDeleteListener == null) {
                    break;
                }
                // Both types make the same call and pass null as the id. The listener works from
                // its own selection.
                switch (DELETE_TYPE.values()[mType]) {
                    case DRAFT_DRAWING_DELETE:
                        mOnDeleteListener.onDelete(null);
                        break;
                    case DRAFT_COLORING_DELETE:
                        mOnDeleteListener.onDelete(null);
                        break;
                    default:
                        break;
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;
            default:
                break;
        }
    }

    public enum DELETE_TYPE {
        DRAFT_DRAWING_DELETE,
        DRAFT_COLORING_DELETE
    }

    /**
     * Variant used for a multi-selection, where the count feeds the plural message.
     */
    public static DraftDeleteAlertDialogFragment newInstance(int size, OnDeleteListener onDeleteListener, int type) {
        Bundle args = new Bundle();
        args.putInt(KEY_SIZE, size);
        args.putInt("type", type);
        DraftDeleteAlertDialogFragment dialogFragment = new DraftDeleteAlertDialogFragment();
        dialogFragment.setArguments(args);
        dialogFragment.setOnDeleteListener(onDeleteListener);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // mType and mDraftListSize must be set before getBuilder, which indexes DELETE_TYPE with
        // mType.
        checkSaveInstanceState(savedInstanceState);
        mAlertDialog = getBuilder().create();
        return mAlertDialog;
    }

    @Override
    protected WinsetAlertDialogBuilder getBuilder() {
        String msg = "";
        switch (DELETE_TYPE.values()[mType]) {
            case DRAFT_DRAWING_DELETE:
                // The count both picks the plural form and fills its placeholder, so 1 and 3 give
                // the singular and plural wording with that number.
                msg = getResources().getQuantityString(R.plurals.selected_draft_delete, mDraftListSize, mDraftListSize);
                break;
            case DRAFT_COLORING_DELETE:
                msg = getResources().getQuantityString(R.plurals.selected_draft_delete, mDraftListSize, mDraftListSize);
                break;
            default:
                break;
        }

        WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());
        // Both buttons route to onClick, and only the positive one acts.
        builder.setMessage(msg)
                .setPositiveButton(R.string.delete, this)
                .setNegativeButton(R.string.dialog_cancel, this);
        return builder;
    }

    @Override
    protected void checkSaveInstanceState(Bundle savedInstanceState) {
        // Reads from the saved state when the dialog is recreated and from the factory arguments
        // otherwise. A missing key reads as 0, which is the drawing type.
        if (savedInstanceState != null) {
            mType = savedInstanceState.getInt("type");
            switch (DELETE_TYPE.values()[mType]) {
                case DRAFT_DRAWING_DELETE:
                    mDraftListSize = savedInstanceState.getInt(KEY_SIZE);
                    break;
                case DRAFT_COLORING_DELETE:
                    mDraftListSize = savedInstanceState.getInt(KEY_SIZE);
                    break;
                default:
                    break;
            }
        } else {
            mType = getArguments().getInt("type");
            switch (DELETE_TYPE.values()[mType]) {
                case DRAFT_DRAWING_DELETE:
                    mDraftListSize = getArguments().getInt(KEY_SIZE);
                    break;
                case DRAFT_COLORING_DELETE:
                    mDraftListSize = getArguments().getInt(KEY_SIZE);
                    break;
                default:
                    break;
            }
        }
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        mOnDeleteListener = deleteListener;
    }
}
