/*
 * Shows a cropped profile image read back from a temporary file, as a Runnable the activity can
 * run. Action 0 handles the cover image and any other value handles the avatar. Both paths check
 * that the temp file exists and is not a directory, decode it into a bitmap, and on success
 * display it, store the file's URI on the activity and set the matching crop-allowed flag. A
 * missing file or a failed decode is only logged, which leaves the view and the activity fields
 * unchanged.
 */
package com.sec.penup.ui.artist

import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageView
import com.sec.penup.common.tools.PLog
import app.util3.FileManager
import app.util3.PLogger
import java.io.File

class ProfileEditorImageLoader(
    private val activity: ProfileEditorBaseChooserAndEditTextActivity,
    private val action: Int,
) : Runnable {
    override fun run() {
        val activity = this.activity
        when (action) {
            0 -> {
                val tempFile = File(FileManager.coverImageTempFile)
                // A directory at the temp path is treated the same as a missing file.
                if (tempFile.exists() && !tempFile.isDirectory) {
                    val bitmap = BitmapFactory.decodeFile(tempFile.absolutePath)
                    // decodeFile returns null when the file cannot be decoded as an image, so
                    // corrupt or empty output ends here.
                    if (bitmap == null) {
                        // The log tag names the activity class, not this loader.
                        PLogger.logError(
                            "com.sec.penup.ui.artist.ProfileEditorBaseChooserAndEditTextActivity",
                            PLog.LogCategory.UI,
                            "Failed to decode cropped bitmap.",
                        )
                    } else {
                        activity.profileEditorBinding.coverImageLayout.coverImage.imageView
                            .setImageBitmap(bitmap)
                        // CENTER_CROP fills the cover view and trims any overflow while keeping
                        // the aspect ratio.
                        activity.profileEditorBinding.coverImageLayout.coverImage.imageView.scaleType =
                            ImageView.ScaleType.CENTER_CROP
                        activity.tempImageUri = Uri.fromFile(tempFile)
                        activity.isCoverCropAllowed = true
                    }
                } else {
                    PLogger.logError(
                        "com.sec.penup.ui.artist.ProfileEditorBaseChooserAndEditTextActivity",
                        PLog.LogCategory.IO,
                        "Failed to access temp file, " + FileManager.coverImageTempFile,
                    )
                }
            }
            else -> {
                val tempFile = File(FileManager.avatarTempFile)
                if (tempFile.exists() && !tempFile.isDirectory) {
                    val bitmap = BitmapFactory.decodeFile(tempFile.absolutePath)
                    if (bitmap == null) {
                        PLogger.logError(
                            "com.sec.penup.ui.artist.ProfileEditorBaseChooserAndEditTextActivity",
                            PLog.LogCategory.UI,
                            "Failed to decode cropped bitmap.",
                        )
                    } else {
                        activity.profileEditorBinding.avatar.setAdjustAvatarDrawable(bitmap)
                        // The avatar stores its URI in imageUri, while the cover path above stores
                        // tempImageUri.
                        activity.imageUri = Uri.fromFile(tempFile)
                        activity.isAvatarCropAllowed = true
                    }
                } else {
                    PLogger.logError(
                        "com.sec.penup.ui.artist.ProfileEditorBaseChooserAndEditTextActivity",
                        PLog.LogCategory.IO,
                        "Failed to access temp file, " + FileManager.avatarTempFile,
                    )
                }
            }
        }
    }
}
