/*
 * Handles clicks in the profile editor's image dialogs, with the constructor's action code
 * choosing the dialog. Action 0 resets the current chooser target, avatar or cover, to its default
 * image, clears its stored URI and placeholder flag, marks it as changed and drops the chooser
 * dialog reference. Any other action treats the clicked index as a choice between camera capture,
 * gallery pick and a delete confirmation. All state lives on the shared activity, and the listener
 * only reads and writes its fields.
 */
package com.sec.penup.ui.artist

import android.content.DialogInterface
import androidx.fragment.app.commit
import com.sec.penup.R
import com.sec.penup.ui.common.dialog.ImageChooserHelper
import compat.ColorResolver
import app.dialog.SimpleConfirmDialog

class ProfileEditorDialogListener(
    private val activity: ProfileEditorBaseChooserAndEditTextActivity,
    private val action: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialogInterface: DialogInterface,
        which: Int,
    ) {
        val activity = this.activity
        when (action) {
            0 -> {
                val type: ProfileEditorBaseChooserAndEditTextActivity.ChooserType? =
                    activity.chooserType
                if (type === ProfileEditorBaseChooserAndEditTextActivity.ChooserType.AVATAR) {
                    activity.progressVisible = !activity.isDescriptionChanged
                    activity.profileEditorBinding.avatar.setImageDrawable(
                        ColorResolver.getDrawable(
                            activity,
                            R.drawable.profile_avatar_default,
                        ),
                    )
                    activity.cameraImageUri = null
                    activity.avatarPlaceholder = false
                    activity.avatarImageChanged = true
                } else if (type ===
                    ProfileEditorBaseChooserAndEditTextActivity.ChooserType.COVER_IMAGE
                ) {
                    activity.progressVisible = !activity.isFirstLayout
                    activity.profileEditorBinding.coverImageLayout.coverImage.loadImage(activity, null, null, false)
                    activity.galleryImageUri = null
                    activity.coverPlaceholder = false
                    activity.coverImageChanged = true
                }
                // Cleared whatever chooserType holds, including null or a type matched by neither
                // branch.
                activity.chooserDialog = null
            }
            else -> {
                // Index values other than 0, 1 and 2 do nothing.
                when (which) {
                    0 -> {
                        // The path returned by the camera starter is stored on the activity, while
                        // the gallery starter's call keeps nothing here.
                        activity.cameraImagePath =
                            ImageChooserHelper.startCameraCapture(
                                activity,
                                6101,
                            )
                    }
                    1 -> {
                        ImageChooserHelper.startGalleryPick(
                            activity,
                            6102,
                        )
                    }
                    2 -> {
                        // Looking up the tag first means repeated clicks or a recreated activity
                        // reuse the dialog already held by the fragment manager instead of adding
                        // a second one.
                        activity.deleteDialog =
                            activity.supportFragmentManager.findFragmentByTag(
                                "delete_dialog",
                            ) as SimpleConfirmDialog?
                        if (activity.deleteDialog == null) {
                            activity.deleteDialog =
                                SimpleConfirmDialog().also {
                                    it.positiveListener = activity.deleteDialogListener
                                }
                            // With allowStateLoss the commit goes through even after the activity
                            // has saved its state, and container id 0 adds the fragment without
                            // placing it in any view.
                            activity.supportFragmentManager.commit(allowStateLoss = true) {
                                add(
                                    0,
                                    checkNotNull(activity.deleteDialog),
                                    "delete_dialog",
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
