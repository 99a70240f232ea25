/*
 * Asks the user to confirm deleting the selected drafts and reports a confirmation through a
 * DialogConfirmListener. newInstance sets the count and the callback, createBuilder turns the
 * count into a plural message with Delete and Cancel buttons, and onClick passes on only the
 * Delete press. The count survives recreation through the "size" bundle entry, but the callback is
 * not saved there.
 */
package com.sec.penup.ui.draft;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetAlertBuilder;
import com.sec.penup.winset.WinsetDialogFragment;

import k3.DialogConfirmListener;

public class DraftDeleteDialogFragment extends WinsetDialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = "com.sec.penup.ui.draft.a";
    /**
     * Number of drafts to delete, used both to pick the plural form and as the number shown in the
     * message.
     */
    public int selectedCount;
    public DialogConfirmListener callback;

    public static DraftDeleteDialogFragment newInstance(int size, DialogConfirmListener callback) {
        DraftDeleteDialogFragment result = new DraftDeleteDialogFragment();
        result.setSelectedCount(size);
        result.setCallback(callback);
        return result;
    }

    public void setCallback(DialogConfirmListener callback) {
        this.callback = callback;
    }

    public final void setSelectedCount(int count) {
        this.selectedCount = count;
    }

    @Override
    public WinsetAlertBuilder createBuilder() {
        WinsetAlertBuilder builder = new WinsetAlertBuilder(getActivity());
        Resources res = getResources();
        int count = selectedCount;
        // The count is passed twice: once to choose the plural form and once as the format
        // argument, so a count of 3 picks the plural text and shows 3.
        builder.setMessage(res.getQuantityString(R.plurals.selected_draft_delete, count, count))
                .setPositiveButton(R.string.delete, this)
                .setNegativeButton(R.string.dialog_cancel, this);
        return builder;
    }

    @Override
    public int getSelectedButton() {
        return -1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback == null) {
            return;
        }
        // Cancel takes no action here; only the positive button reaches the callback, which gets
        // null as its argument.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            callback.onConfirm(null);
        }

    }

    @Override
    public void setupDialog(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // Restores the count that onSaveInstanceState wrote under the same "size" key; on first
        // creation the value from newInstance is kept.
        selectedCount = savedInstanceState.getInt("size");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("size", selectedCount);
    }
}
