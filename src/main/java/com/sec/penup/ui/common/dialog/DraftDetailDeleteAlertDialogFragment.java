/*
 * Confirms and carries out deletion of a saved draft. The draft goes in through the fragment
 * arguments and is read back by checkSaveInstanceState, from saved state after recreation or from
 * the arguments otherwise. On Delete it removes the draft's rows from the drafts content provider,
 * deletes the image file and its companion drawing file, then reports the draft id to the delete
 * listener.
 */
package com.sec.penup.ui.common.dialog;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.controller.request.db.PenupDraftsProvider;
import com.sec.penup.model.DraftItem;
import com.sec.penup.ui.common.dialog.listener.OnDeleteListener;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

import java.io.File;

public class DraftDetailDeleteAlertDialogFragment extends WinsetBaseAlertDialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = "DraftDeleteAlertDialogFragment";

    private static final String KEY_DRAFT_ITEM = "draft_item";

    private OnDeleteListener mOnDeleteListener;
    private DraftItem mDraftItem;

    public static DraftDetailDeleteAlertDialogFragment newInstance(DraftItem draftItem,
            OnDeleteListener onDeleteListener) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DRAFT_ITEM, draftItem);
        DraftDetailDeleteAlertDialogFragment fragment = new DraftDetailDeleteAlertDialogFragment();
        fragment.setArguments(bundle);
        fragment.setOnDeleteListener(onDeleteListener);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Loads mDraftItem before the dialog is built so deleteItem has the draft; the created
        // dialog is also kept in mAlertDialog.
        checkSaveInstanceState(savedInstanceState);

        mAlertDialog = getBuilder().create();
        return mAlertDialog;
    }

    @Override
    protected WinsetAlertDialogBuilder getBuilder() {
        WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());
        builder.setMessage(getActivity().getString(R.string.dialog_delete_draft_confirmation))
                .setPositiveButton(R.string.delete, DraftDetailDeleteAlertDialogFragment.this)
                .setNegativeButton(R.string.dialog_cancel, this);
        return builder;
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The literal key equals KEY_DRAFT_ITEM, so checkSaveInstanceState finds the draft under
        // the same key whether it came from arguments or saved state.
        outState.putParcelable("draft_item", mDraftItem);
    }

    @Override
    protected void checkSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mDraftItem = (DraftItem) savedInstanceState.getParcelable("draft_item");
        } else {
            mDraftItem = (DraftItem) getArguments().getParcelable("draft_item");
        }
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        mOnDeleteListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel also routes here but falls to default, so only the positive button deletes
        // anything.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                deleteItem();
                break;
            default:
                break;
        }
    }

    private void deleteItem() {
        if (mDraftItem != null) {
            String draftId = mDraftItem.getId();
            Uri uri = PenupDraftsProvider.URI_PENUP_DRAFT;
            ContentResolver cr = PenUpApp.getApplication().getContentResolver();
            // Deletes every row whose draft_page_id equals the draft's id, passed as a bound
            // argument rather than spliced into the selection.
            cr.delete(uri, "draft_page_id = ?", new String[] { draftId });
            File f = new File(mDraftItem.getDraftPath());
            // The drawing data file sits next to the image with an "spp" extension
            String filePathSPD = mDraftItem.getDraftPath().replace("jpg", "spp");
            // Each file is removed only if it exists, so a draft whose files are already gone
            // still loses its rows and is still reported.
            if (f.exists()) {
                f.delete();
            }
            if (new File(filePathSPD).exists()) {
                new File(filePathSPD).delete();
            }
            // The listener must have been set before Delete is pressed, since it is called without
            // a check and is not restored after recreation.
            mOnDeleteListener.onDelete(mDraftItem.getId());
        }
    }
}
