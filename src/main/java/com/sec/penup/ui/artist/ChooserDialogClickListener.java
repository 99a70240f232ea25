/*
 * Handles clicks in the profile editor's image dialogs, one instance per kind. Kind 0 clears the
 * avatar or the cover image, picked by the activity's current chooser type, and then drops the
 * activity's chooser dialog reference. Any other kind treats the click index as a chooser option:
 * camera capture, gallery pick, or opening a delete confirmation that is wired to the activity's
 * delete listener.
 */
package com.sec.penup.ui.artist;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import com.sec.penup.R;
import com.sec.penup.ui.common.dialog.CommonDialogs;
import com.sec.penup.ui.common.dialog.DeleteImageDialog;

import compat.ColorResolver;

public final class ChooserDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ProfileEditorBaseChooserAndEditTextActivity activity;

    public ChooserDialogClickListener(ProfileEditorBaseChooserAndEditTextActivity profileEditorBaseChooserAndEditTextActivity, int kind) {
        this.kind = kind;
        this.activity = profileEditorBaseChooserAndEditTextActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                ProfileEditorBaseChooserAndEditTextActivity profileEditorBaseChooserAndEditTextActivity = this.activity;
                ProfileEditorBaseChooserAndEditTextActivity.ChooserType chooserType = profileEditorBaseChooserAndEditTextActivity.getChooserType();
                // Clearing the avatar puts back the placeholder drawable, forgets the image URI,
                // blocks cropping and marks the avatar as changed, so the removal counts as an
                // edit.
                if (chooserType == ProfileEditorBaseChooserAndEditTextActivity.ChooserType.AVATAR) {
                    profileEditorBaseChooserAndEditTextActivity.setProgressVisible(!profileEditorBaseChooserAndEditTextActivity.isProfileSaved());
                    profileEditorBaseChooserAndEditTextActivity.getProfileEditorBinding().avatar.setImageDrawable(ColorResolver.getDrawable(profileEditorBaseChooserAndEditTextActivity, R.drawable.bg_profile_image));
                    profileEditorBaseChooserAndEditTextActivity.setImageUri(null);
                    profileEditorBaseChooserAndEditTextActivity.setAvatarCropAllowed(false);
                    profileEditorBaseChooserAndEditTextActivity.setAvatarImageChanged(true);
                } else if (chooserType == ProfileEditorBaseChooserAndEditTextActivity.ChooserType.COVER_IMAGE) {
                    profileEditorBaseChooserAndEditTextActivity.setProgressVisible(!profileEditorBaseChooserAndEditTextActivity.isEditingEnabled());
                    profileEditorBaseChooserAndEditTextActivity.getProfileEditorBinding().coverImageLayout.coverImage.loadImage(profileEditorBaseChooserAndEditTextActivity, null, null, null);
                    profileEditorBaseChooserAndEditTextActivity.setTempImageUri(null);
                    profileEditorBaseChooserAndEditTextActivity.setCoverCropAllowed(false);
                    profileEditorBaseChooserAndEditTextActivity.setCoverImageChanged(true);
                }
                // Reached for every chooser type, including one that matches neither branch.
                profileEditorBaseChooserAndEditTextActivity.setMChooserDialog(null);
                break;
            default:
                int defaultValue = ProfileEditorBaseChooserAndEditTextActivity.DEFAULT_VALUE;
                ProfileEditorBaseChooserAndEditTextActivity profileEditorBaseChooserAndEditTextActivity2 = this.activity;
                // Index 0 is camera, 1 is gallery and 2 is delete; any other index does nothing.
                if (which != 0) {
                    if (which != 1) {
                        // Reuse an already attached delete dialog; otherwise create and add one.
                        if (which == 2 && profileEditorBaseChooserAndEditTextActivity2.getSupportFragmentManager().findFragmentByTag("delete_dialog") == null) {
                            ChooserDialogClickListener deleteDialogListener = profileEditorBaseChooserAndEditTextActivity2.getDeleteDialogListener();
                            DeleteImageDialog newDeleteDialog = new DeleteImageDialog();
                            newDeleteDialog.setDeleteListener(deleteDialogListener);
                            profileEditorBaseChooserAndEditTextActivity2.setMDeleteDialog(newDeleteDialog);
                            FragmentManager supportFragmentManager = profileEditorBaseChooserAndEditTextActivity2.getSupportFragmentManager();
                            DeleteImageDialog deleteImageDialog = profileEditorBaseChooserAndEditTextActivity2.getMDeleteDialog();
                            // The dialog is read back through the getter after being stored; a
                            // null there throws IllegalStateException rather than silently adding
                            // nothing.
                            if (deleteImageDialog == null) {
                                throw new IllegalStateException("Required value was null.");
                            }
                            // commitAllowingStateLoss lets the add go through even after the
                            // activity has saved its state, where a plain commit would throw.
                            supportFragmentManager.beginTransaction().add(deleteImageDialog, "delete_dialog").commitAllowingStateLoss();
                        }
                    } else {
                        CommonDialogs.startImagePick(6102, profileEditorBaseChooserAndEditTextActivity2);
                    }
                } else {
                    // The path returned for the capture is kept on the activity; request codes
                    // 6101 and 6102 tell the camera and gallery results apart.
                    profileEditorBaseChooserAndEditTextActivity2.setCameraImagePath(CommonDialogs.startCameraCapture(6101, profileEditorBaseChooserAndEditTextActivity2));
                }
                break;
        }
    }
}
