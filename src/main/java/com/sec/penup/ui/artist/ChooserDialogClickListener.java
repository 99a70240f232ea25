package com.sec.penup.ui.artist;

import android.content.DialogInterface;

import androidx.compose.foundation.draganddrop.h_2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import com.sec.penup.R;
import com.sec.penup.ui.common.dialog.CommonDialogs;
import com.sec.penup.ui.common.dialog.DeleteImageDialog;
import com.sec.penup.ui.widget.LoadingImageLayout;

import compat.ColorResolver;

/**
 * Kind 0 handles the delete confirmation. Any other kind handles the chooser list, where which is
 * 0 for camera, 1 for gallery and 2 for delete.
 */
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
                // Only avatar and cover reset their image. Any other chooser type just drops the
                // dialog reference below.
                ProfileEditorBaseChooserAndEditTextActivity.ChooserType chooserType = profileEditorBaseChooserAndEditTextActivity.chooserType;
                if (chooserType == ProfileEditorBaseChooserAndEditTextActivity.ChooserType.AVATAR) {
                    profileEditorBaseChooserAndEditTextActivity.setProgressVisible(!profileEditorBaseChooserAndEditTextActivity.isProfileSaved);
                    profileEditorBaseChooserAndEditTextActivity.getProfileEditorBinding().avatarView.setImageDrawable(ColorResolver.getDrawable(profileEditorBaseChooserAndEditTextActivity, R.drawable.bg_profile_image));
                    // The URI is cleared, cropping is disallowed and the image is marked changed,
                    // so removal counts as a change.
                    profileEditorBaseChooserAndEditTextActivity.imageUri = null;
                    profileEditorBaseChooserAndEditTextActivity.isAvatarCropAllowed = false;
                    profileEditorBaseChooserAndEditTextActivity.isAvatarImageChanged = true;
                } else if (chooserType == ProfileEditorBaseChooserAndEditTextActivity.ChooserType.COVER_IMAGE) {
                    profileEditorBaseChooserAndEditTextActivity.setProgressVisible(!profileEditorBaseChooserAndEditTextActivity.isEditingEnabled);
                    LoadingImageLayout.loadImage(profileEditorBaseChooserAndEditTextActivity.getProfileEditorBinding().coverContainer.coverImage, profileEditorBaseChooserAndEditTextActivity, null, null, null, 28);
                    profileEditorBaseChooserAndEditTextActivity.tempImageUri = null;
                    profileEditorBaseChooserAndEditTextActivity.isCoverCropAllowed = false;
                    profileEditorBaseChooserAndEditTextActivity.isCoverImageChanged = true;
                }
                // The chooser dialog reference is dropped after confirmation, whichever type it
                // was.
                profileEditorBaseChooserAndEditTextActivity.chooserDialog = null;
                break;
            default:
                int defaultValue = ProfileEditorBaseChooserAndEditTextActivity.DEFAULT_VALUE;
                ProfileEditorBaseChooserAndEditTextActivity profileEditorBaseChooserAndEditTextActivity2 = this.activity;
                // Values of which other than 0, 1 and 2 do nothing.
                if (which != 0) {
                    if (which != 1) {
                        // Reuse an already attached delete dialog; otherwise create and add one.
                        if (which == 2 && (profileEditorBaseChooserAndEditTextActivity2.deleteDialog = (DeleteImageDialog) profileEditorBaseChooserAndEditTextActivity2.getSupportFragmentManager().findFragmentByTag("delete_dialog")) == null) {
                            ChooserDialogClickListener deleteDialogListener = profileEditorBaseChooserAndEditTextActivity2.deleteDialogListener;
                            DeleteImageDialog newDeleteDialog = new DeleteImageDialog();
                            // A new dialog reports to the shared deleteDialogListener.
                            newDeleteDialog.clickListener = deleteDialogListener;
                            profileEditorBaseChooserAndEditTextActivity2.deleteDialog = newDeleteDialog;
                            FragmentManager supportFragmentManager = profileEditorBaseChooserAndEditTextActivity2.getSupportFragmentManager();
                            a_2 transaction = h_2.c(supportFragmentManager, supportFragmentManager);
                            DeleteImageDialog deleteImageDialog = profileEditorBaseChooserAndEditTextActivity2.deleteDialog;
                            if (deleteImageDialog == null) {
                                throw new IllegalStateException("Required value was null.");
                            }
                            // The dialog is added under "delete_dialog", the same tag the lookup
                            // uses. A repeated tap therefore reuses the attached dialog instead of
                            // adding a second one.
                            transaction.d(0, deleteImageDialog, "delete_dialog", 1);
                            transaction.i(true, true);
                        }
                    } else {
                        CommonDialogs.pickPhoto(6102, profileEditorBaseChooserAndEditTextActivity2);
                    }
                } else {
                    // The path returned for the capture is kept on the activity.
                    profileEditorBaseChooserAndEditTextActivity2.cameraImagePath = CommonDialogs.takePhoto(6101, profileEditorBaseChooserAndEditTextActivity2);
                }
                break;
        }
    }
}
