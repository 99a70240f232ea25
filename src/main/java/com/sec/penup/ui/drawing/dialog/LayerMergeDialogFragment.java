package com.sec.penup.ui.drawing.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.LayerMergeListAdapter;

import com.sec.penup.R;
import com.sec.penup.common.tools.UiUtils;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

/**
 * Offers "merge down" (row 0) and "merge all" (row 1). Row 0 is enabled only while selected is
 * true, that is while the current layer has a layer below it to merge into.
 */
public class LayerMergeDialogFragment extends WinsetBaseAlertDialogFragment {
    public static final String TAG = LayerMergeDialogFragment.class.getCanonicalName();

    public boolean selected;

    /** Read when the builder is created, so it must be set before the dialog is shown. */
    public DialogInterface.OnClickListener itemClickListener;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    protected void setupDialogArguments(Bundle savedInstanceState) {
    }

    @Override
    protected WinsetAlertDialogBuilder createAlertDialogBuilder() {
        WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(requireActivity(), true);
        builder.setTitle(R.string.layer_action_popup_merge);
        String[] items = {getString(R.string.layer_action_popup_merge_down), getString(R.string.layer_action_popup_merge_all)};
        builder.setAdapter(new LayerMergeListAdapter(requireActivity(), items, this), itemClickListener);
        return builder;
    }

    @Override
    protected void configureDialog(Bundle savedInstanceState, AlertDialog dialog) {
        if (dialog.getWindow() != null && UiUtils.shouldUseTwoPane(getActivity())) {
            UiUtils.hideSystemUi(dialog.getWindow());
        }
    }
}
