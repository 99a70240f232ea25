/*
 * Shows a delete confirmation for selected drafts, with a message worded by the selected count and
 * Delete and Cancel buttons. newInstance stores the count and type as arguments and sets the
 * listener directly. onCreateDialog reads them back through restoreState before building the
 * dialog, and a Delete press calls the listener's onConfirm.
 */
package com.sec.penup.ui.draft;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.sec.penup.R;
import com.sec.penup.ui.common.dialog.listener.DeleteConfirmListener;
import com.sec.penup.winset.CustomDialogFragment;
import com.sec.penup.winset.WinsetAlertDialogBuilder;

public class DraftDeleteAlertDialogFragment extends CustomDialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = DraftDeleteAlertDialogFragment.class.getCanonicalName();
    private int selectedCount;
    private DeleteConfirmListener listener;
    /**
     * Ordinal of DELETE_TYPE. Every lookup indexes values() with it, so a value outside 0..1
     * throws ArrayIndexOutOfBoundsException.
     */
    private int deleteType;

    public enum DELETE_TYPE {
        DRAFT_DRAWING_DELETE,
        DRAFT_COLORING_DELETE
    }

    /**
     * The listener is held only in a field, not in the arguments Bundle, so it is not carried over
     * when the fragment is recreated.
     */
    public static DraftDeleteAlertDialogFragment newInstance(int size, DeleteConfirmListener listener, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("size", size);
        bundle.putInt("type", type);

        DraftDeleteAlertDialogFragment fragment = new DraftDeleteAlertDialogFragment();
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Saved state, when present, takes precedence over the creation arguments.
        if (savedInstanceState != null) {
            deleteType = savedInstanceState.getInt("type");
            switch (DELETE_TYPE.values()[deleteType]) {
                case DRAFT_DRAWING_DELETE:
                case DRAFT_COLORING_DELETE:
                    selectedCount = savedInstanceState.getInt("size");
                    break;
                default:
                    break;
            }
        } else {
            deleteType = getArguments().getInt("type");
            switch (DELETE_TYPE.values()[deleteType]) {
                case DRAFT_DRAWING_DELETE:
                case DRAFT_COLORING_DELETE:
                    selectedCount = getArguments().getInt("size");
                    break;
                default:
                    break;
            }
        }
    }

    public void setListener(DeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected WinsetAlertDialogBuilder createDialogBuilder() {
        String title = "";

        // getQuantityString picks the plural form from selectedCount and also inserts it into the
        // text. In locales that distinguish them, a count of 1 selects the "one" form and a count
        // of 3 the "other" form, each showing its number.
        switch (DELETE_TYPE.values()[deleteType]) {
            case DRAFT_DRAWING_DELETE:
            case DRAFT_COLORING_DELETE:
                title = getResources()
                        .getQuantityString(R.plurals.selected_draft_delete, selectedCount,
                                selectedCount);
                break;
            default:
                break;
        }

        WinsetAlertDialogBuilder builder;
        builder = new WinsetAlertDialogBuilder(getActivity());
        builder.setMessage(title)
                .setPositiveButton(R.string.delete, this)
                .setNegativeButton(R.string.dialog_cancel, this);
        return builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                switch (DELETE_TYPE.values()[deleteType]) {
                    case DRAFT_DRAWING_DELETE:
                    case DRAFT_COLORING_DELETE:
                        // After recreation the listener is null unless setListener is called
                        // again, and the call is then skipped.
                        if (listener != null) {
                            // onConfirm receives null; the fragment holds only the count, not the
                            // selected items.
                            listener.onConfirm(null);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
            default:
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // restoreState must run first, because createDialogBuilder reads deleteType and
        // selectedCount to build the message.
        restoreState(savedInstanceState);
        dialog = createDialogBuilder().create();
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the count is written here; restoreState reads it back from this Bundle on
        // recreation.
        outState.putInt("size", selectedCount);
    }
}
