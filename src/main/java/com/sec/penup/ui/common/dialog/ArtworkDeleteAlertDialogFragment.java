/*
 * Asks the user to confirm deleting one artwork and, if they confirm, sends the delete request to
 * the server. The ArtworkItem is passed in the arguments bundle, and it is read back into
 * mArtworkItem from saved state when the dialog is recreated. The OnDeleteListener lives only in a
 * field, set by newInstance or setOnDeleteListener. A tap on the positive button runs deleteItem,
 * which shows a progress dialog, sends the request through an ArtworkController and hides the
 * progress on either outcome; only success reaches the listener.
 */
package com.sec.penup.ui.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.sec.penup.R;
import com.sec.penup.controller.ArtworkController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.dialog.listener.OnDeleteListener;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

public class ArtworkDeleteAlertDialogFragment extends WinsetBaseAlertDialogFragment implements DialogInterface.OnClickListener {
    public static final String TAG = "ArtworkDeleteAlertDialogFragment";

    private static final String KEY_ARTWORK_ITEM = "artwork_item";

    /**
     * Passed to delete and handed back as the token argument of both callbacks; the request
     * listener below does not branch on it.
     */
    private static final int TOKEN_DELETE = 3;
    private ArtworkItem mArtworkItem;

    private OnDeleteListener mOnDeleteListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Runs before the dialog is built, so mArtworkItem is set before any button tap can reach
        // deleteItem.
        checkSaveInstanceState(savedInstanceState);
        mAlertDialog = getBuilder().create();
        return mAlertDialog;
    }

    public static ArtworkDeleteAlertDialogFragment newInstance(ArtworkItem artworkItem, OnDeleteListener deleteListener) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_ARTWORK_ITEM, artworkItem);

        ArtworkDeleteAlertDialogFragment fragment = new ArtworkDeleteAlertDialogFragment();
        fragment.setArguments(args);
        fragment.setOnDeleteListener(deleteListener);
        return fragment;
    }

    @Override
    protected WinsetAlertDialogBuilder getBuilder() {
        WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());
        builder.setMessage(getActivity().getString(R.string.dialog_delete_post_confirmation_13))
                .setPositiveButton(R.string.delete, this)
                .setNegativeButton(R.string.dialog_cancel, this);
        return builder;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_ARTWORK_ITEM, mArtworkItem);
    }

    @Override
    protected void checkSaveInstanceState(Bundle savedInstanceState) {
        // Saved state takes priority over the arguments, so a restored dialog uses the item it
        // last wrote in onSaveInstanceState.
        if (savedInstanceState != null) {
            mArtworkItem = savedInstanceState.getParcelable(KEY_ARTWORK_ITEM);
        } else {
            mArtworkItem = getArguments().getParcelable(KEY_ARTWORK_ITEM);
        }
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        mOnDeleteListener = onDeleteListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only the positive button acts here; the negative button is wired to this same listener
        // but has no case.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                deleteItem();
                break;
        }
    }

    private void deleteItem() {
        UiCommon.showProgressDialog(getActivity(), true);
        ArtworkController itemController
                = new ArtworkController(getActivity(), mArtworkItem.getId());

        itemController.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onError(int token, Object param, BaseController.Error error, String message) {
                // On failure the progress dialog is hidden and the listener is not called, so the
                // caller is never told about a failed delete.
                UiCommon.showProgressDialog(getActivity(), false);
            }

            @Override
            public void onComplete(int token, Object param, Url url, Response response) {
                UiCommon.showProgressDialog(getActivity(), false);
                // Reports the id of the same item whose id was used to build the controller.
                mOnDeleteListener.onDelete(mArtworkItem.getId());
            }
        });
        itemController.delete(TOKEN_DELETE);
    }
}
