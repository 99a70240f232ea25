/*
 * On each row selection, stores the position in the chooser dialog's adapter when one exists. It
 * then enables the confirm button unless the dialog is a MOVE and the row is the one at
 * currentIndex.
 */
package com.sec.penup.ui.draft;

import android.view.View;

import com.sec.penup.ui.common.dialog.ChooserDialogAdapter;

import com.sec.penup.winset.OnItemSelectedListener;

/**
 * Simple item selection handler
 */
public final class DraftFolderSelectionListener implements OnItemSelectedListener {
    public final androidx.fragment.app.Fragment chooserFragment;

    public DraftFolderSelectionListener(androidx.fragment.app.Fragment chooserFragment) {
        this.chooserFragment = chooserFragment;
    }

    @Override
    public void onItemSelected(int position) {
        // chooserFragment must be a DraftFolderChooserAlertDialogFragment, or this cast throws.
        DraftFolderChooserAlertDialogFragment fragment = (DraftFolderChooserAlertDialogFragment) this.chooserFragment;
        ChooserDialogAdapter adapter = fragment.adapter;
        if (adapter != null) {
            adapter.setSelectedPosition(position);
        }
        View confirmButton = fragment.getPositiveButton();
        if (confirmButton != null) {
            // currentIndex -1 blocks no row. For example, a MOVE dialog with currentIndex 2
            // disables the button at position 2 and enables it at any other. A SAVE dialog always
            // enables it.
            boolean enabled = fragment.dialogType == DraftFolderChooserAlertDialogFragment.ChooserDialogType.MOVE && (fragment.currentIndex != -1 && position == fragment.currentIndex) ? false : true;
            confirmButton.setEnabled(enabled);
        }
    }
}
