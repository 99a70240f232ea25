/*
 * Dialog click handler; mode picks the action and the type that target is cast to. Mode 0 reads
 * the chooser dialog's selected row, reports the chosen folder to the dialog's result listener,
 * and then dismisses the dialog. Mode 1 opens the Play Store from an activity. Any other mode
 * dismisses an update dialog.
 */
package com.sec.penup.ui.draft;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.model.DraftFolderItem;
import com.sec.penup.ui.common.dialog.ChooserDialogAdapter;

import java.util.ArrayList;

/**
 * Dialog click listener
 */
public final class DraftDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public DraftDialogClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // target must match the type its mode casts to, or the click throws ClassCastException.
        // The dialog and which arguments are not read.
        switch (mode) {
            case 0:
                DraftFolderChooserAlertDialogFragment fragment = (DraftFolderChooserAlertDialogFragment) target;
                ChooserDialogAdapter adapter = fragment.adapter;
                // With no adapter or no selection the listener is not called, but the dialog is
                // still dismissed.
                Integer selectedPosition = adapter != null ? adapter.getSelectedPosition() : null;
                ArrayList folderItems = fragment.folderItems;
                if (selectedPosition != null) {

                    // Position 0 is reported without a folder name
                    if (selectedPosition == 0) {
                        DraftFolderChooserResultListener listener = fragment.chooserListener;
                        if (listener != null) {
                            listener.onFolderChosen(fragment.dialogType, null);
                        }
                    }
                    // Other positions map to folderItems shifted by one
                    if (folderItems.size() > selectedPosition - 1 && selectedPosition - 1 >= 0) {
                        DraftFolderChooserResultListener listener = fragment.chooserListener;
                        if (listener != null) {
                            listener.onFolderChosen(fragment.dialogType, ((DraftFolderItem) folderItems.get(selectedPosition - 1)).getFolderName());
                        }
                    }
                }
                // Dismissing with state loss allowed keeps a click that arrives after the state is
                // saved from throwing.
                fragment.dismissAllowingStateLoss();
                return;
            case 1:
                CommonUtils.openPlayStore((FragmentActivity) target);
                return;
            default:
                ((UpdatePenUpDialog) target).dismissAllowingStateLoss();
        }
    }
}
