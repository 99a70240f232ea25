/*
 * Loads a cropped image from its temp location into the profile editor: kind 0 for the cover and
 * any other kind for the avatar. Each path checks that the temp file exists as a regular file and
 * decodes it. It then shows the bitmap, records the file's URI on the activity and re-enables
 * cropping. A missing file or a failed decode only logs, leaving the view, URI and crop flag as
 * they were.
 */
package com.sec.penup.ui.artist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.sec.penup.account.RegistryHelpers;
import com.sec.penup.common.tools.DirectoryManager;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog;

import java.io.File;

public final class CroppedImageLoader implements Runnable {
    public final int kind;
    public final ProfileEditorBaseChooserAndEditTextActivity activity;

    public CroppedImageLoader(ProfileEditorBaseChooserAndEditTextActivity profileEditorBaseChooserAndEditTextActivity, int kind) {
        this.kind = kind;
        this.activity = profileEditorBaseChooserAndEditTextActivity;
    }

    @Override
    public final void run() {
        int currentKind = this.kind;
        ProfileEditorBaseChooserAndEditTextActivity profileEditorBaseChooserAndEditTextActivity = this.activity;
        switch (currentKind) {
            case 0:
                int coverDefaultValue = ProfileEditorBaseChooserAndEditTextActivity.DEFAULT_VALUE;
                String coverPath = DirectoryManager.INSTANCE.getCoverImageTempPath();
                File file = new File(coverPath);
                // A directory at the temp path is logged as inaccessible, the same as a missing
                // file.
                if (file.exists() && !file.isDirectory()) {
                    Bitmap bitmapDecodeFile = BitmapFactory.decodeFile(file.getAbsolutePath());
                    // decodeFile returns null for unreadable or non-image content; the early
                    // return keeps the previous cover on screen.
                    if (bitmapDecodeFile == null) {
                        PLog.logError("com.sec.penup.ui.artist.ProfileEditorBaseChooserAndEditTextActivity", PLog.LogCategory.UI, "Failed to decode cropped bitmap.");
                        return;
                    }
                    profileEditorBaseChooserAndEditTextActivity.getProfileEditorBinding().coverImageLayout.coverImage.getImageView().setImageBitmap(bitmapDecodeFile);
                    // CENTER_CROP fills the cover view and cuts off whatever overflows instead of
                    // letterboxing.
                    profileEditorBaseChooserAndEditTextActivity.getProfileEditorBinding().coverImageLayout.coverImage.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The cover's URI goes to the temp URI field, while the avatar branch below
                    // uses the image URI field.
                    profileEditorBaseChooserAndEditTextActivity.setTempImageUri(Uri.fromFile(file));
                    profileEditorBaseChooserAndEditTextActivity.setCoverCropAllowed(true);
                    return;
                }
                // The failing path is logged in the IO category, apart from decode failures, which
                // go to UI.
                RegistryHelpers.logWithValue("Failed to access temp file, ", coverPath, "com.sec.penup.ui.artist.ProfileEditorBaseChooserAndEditTextActivity", PLog.LogCategory.IO);
                return;
            default:
                int avatarDefaultValue = ProfileEditorBaseChooserAndEditTextActivity.DEFAULT_VALUE;
                String avatarPath = DirectoryManager.INSTANCE.getAvatarTempPath();
                File avatarFile = new File(avatarPath);
                if (avatarFile.exists() && !avatarFile.isDirectory()) {
                    Bitmap bitmapDecodeFile2 = BitmapFactory.decodeFile(avatarFile.getAbsolutePath());
                    if (bitmapDecodeFile2 == null) {
                        PLog.logError("com.sec.penup.ui.artist.ProfileEditorBaseChooserAndEditTextActivity", PLog.LogCategory.UI, "Failed to decode cropped bitmap.");
                        return;
                    }
                    // The avatar gets the bitmap through setAdjustAvatarDrawable, and unlike the
                    // cover no scale type is set here.
                    profileEditorBaseChooserAndEditTextActivity.getProfileEditorBinding().avatar.setAdjustAvatarDrawable(bitmapDecodeFile2);
                    profileEditorBaseChooserAndEditTextActivity.setImageUri(Uri.fromFile(avatarFile));
                    profileEditorBaseChooserAndEditTextActivity.setAvatarCropAllowed(true);
                    return;
                }
                RegistryHelpers.logWithValue("Failed to access temp file, ", avatarPath, "com.sec.penup.ui.artist.ProfileEditorBaseChooserAndEditTextActivity", PLog.LogCategory.IO);
                return;
        }
    }
}
