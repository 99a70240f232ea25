/*
 * Click handler for buttons that start creating a collection from an alert dialog. Type 0 runs the
 * repost dialog's create-collection callback and then dismisses that dialog. Any other type shows
 * a CollectionNameDialog over a CollectionMoveAlertDialogFragment. It looks up an earlier name
 * dialog by a fixed tag and replaces it, carrying over its typed name. It then hands the new
 * dialog the editor's result listener and dismisses the alert.
 */
package com.sec.penup.ui.common.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sec.penup.ui.artwork.social.RepostView;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

public final class ShareClickListener implements View.OnClickListener {
    public final int type;
    public final WinsetBaseAlertDialogFragment target;

    public ShareClickListener(WinsetBaseAlertDialogFragment winsetBaseAlertDialogFragment, int type) {
        this.type = type;
        this.target = winsetBaseAlertDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        WinsetBaseAlertDialogFragment target = this.target;
        switch (type) {
            default: {
                CollectionMoveAlertDialogFragment fragment = (CollectionMoveAlertDialogFragment) target;
                // Without an activity or a fragment manager nothing is shown, and the alert stays
                // open.
                if (fragment.getActivity() != null) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        if (fragmentManager != null) {
                            // The same tag is used to show the new dialog below, so a later click
                            // finds that dialog here.
                            CollectionNameDialog existingDialog = (CollectionNameDialog) fragmentManager
                                    .findFragmentByTag("com.sec.penup.ui.common.dialog.z");
                            String collectionName;
                            // Replace a dialog that is already showing, keeping its entered name
                            if (existingDialog != null && existingDialog.getShowsDialog()) {
                                collectionName = existingDialog.getCollectionName();
                                fragmentManager.beginTransaction().remove(existingDialog).commit();
                            } else {
                                collectionName = null;
                            }
                            // collectionName is null when there was no earlier showing dialog, and
                            // otherwise holds the name taken from it.
                            CollectionNameDialog nameDialog = CollectionNameDialog.newInstance(collectionName);
                            nameDialog.show(fragmentManager, "com.sec.penup.ui.common.dialog.z");
                            // The name dialog takes over the editor's result listener (the move
                            // alert's positive path), and only then is the alert dismissed.
                            nameDialog.setCollectionListener(fragment.getEditorHolder() == null ? null
                                    : fragment.getEditorHolder().getEditorActivity().getResultDialogListener());
                            fragment.dismissDialog();
                        }
                    }
                }
                return;
            }
            case 0: {
                ArtworkRepostAlertDialogFragment fragment = (ArtworkRepostAlertDialogFragment) target;
                kotlin.jvm.functions.Function0<kotlin.Unit> helper = fragment.getCreateCollectionListener();
                // A missing callback is skipped, but the dialog is still dismissed.
                if (helper != null) {
                    helper.invoke();
                }
                fragment.dismissDialog();
                return;
            }
        }
    }
}
