/*
 * Shows a list of image sources as a dialog and offers static helpers that start a camera capture
 * or a gallery pick. The list is a two- or three-item string array chosen by canDeleteImage, the
 * title follows dialogMode, and each tap goes straight to clickListener. newInstance sets these
 * fields directly, and onSaveInstanceState and setupDialogArguments carry the mode and the delete
 * flag across recreation. clickListener is not saved, so a recreated fragment has none unless the
 * caller sets it again.
 */
package com.sec.penup.ui.common.dialog

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.common.tools.Utility
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseActivity
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class ImageChooserDialogFragment : WinsetBaseAlertDialogFragment() {
    var clickListener: DialogInterface.OnClickListener? = null
    var canDeleteImage = false
    /**
     * NONE, like null, leaves the dialog without a title because both fall to the empty else
     * branch.
     */
    var dialogMode: DialogMode? = DialogMode.NONE

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        var items: Array<String>? = null
        // true picks the three-item array and false the two-item one; with no activity attached,
        // items stays null.
        if (canDeleteImage) {
            items = activity?.resources?.getStringArray(R.array.select_image_3_items)
        } else {
            items = activity?.resources?.getStringArray(R.array.select_image_2_items)
        }

        val activity = requireActivity()
        val dialog = WinsetAlertDialogBuilder(activity, true)
        when (dialogMode) {
            DialogMode.AVATAR_IMAGE -> dialog.setTitle(R.string.dialog_edit_profile_image_title)
            DialogMode.COVER_IMAGE -> dialog.setTitle(R.string.dialog_edit_cover_image_title)
            // The four drawing and import modes share one generic title.
            DialogMode.NEW_PHOTO_DRAWING, DialogMode.LAYER_PHOTO_DRAWING, DialogMode.IMPORT_PICTURE, DialogMode.REFERENCE -> dialog.setTitle(
                R.string.select_image
            )
            else -> {
            }
        }
        // The listener receives the tapped row as its index into the chosen array, e.g. 2 for the
        // third item, which is only present when canDeleteImage is true.
        dialog.setItems(items, clickListener)
        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("key_dialog_mode", dialogMode)
        outState.putBoolean("key_can_delete_image", canDeleteImage)
    }

    /**
     * Only saved state is read; on a fresh start the fields keep whatever newInstance set.
     */
    override fun setupDialogArguments(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            dialogMode = savedInstanceState.getSerializable("key_dialog_mode") as? DialogMode
            canDeleteImage = savedInstanceState.getBoolean("key_can_delete_image")
        }
    }

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {
        val activity = activity
        // System UI is hidden on the dialog window only when the host is a painting activity and
        // the two-pane layout is in use.
        if (activity is SpenBasicPaintingBaseActivity) {
            dialog.window?.let {
                if (UiUtils.shouldUseTwoPane(activity)) {
                    UiUtils.hideSystemUi(it)
                }
            }
        }
    }

    enum class DialogMode {
        NONE, AVATAR_IMAGE, COVER_IMAGE, NEW_PHOTO_DRAWING, LAYER_PHOTO_DRAWING, IMPORT_PICTURE, REFERENCE
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun newInstance(dialogMode: DialogMode?, canDeleteImage: Boolean, clickListener: DialogInterface.OnClickListener?): ImageChooserDialogFragment {
            val fragment = ImageChooserDialogFragment()
            fragment.clickListener = clickListener
            fragment.dialogMode = dialogMode
            fragment.canDeleteImage = canDeleteImage
            return fragment
        }

        @JvmStatic
        fun startCameraCapture(activity: Activity?, requestCode: Int): String? {
            if (activity !is BaseActivity) {
                return null
            }
            val imageFile = Utility.createImageFile()
            activity.startActivityForResultChecked(Utility.createCaptureIntent(activity, imageFile), requestCode, false)
            return imageFile.absolutePath
        }

        @JvmStatic
        fun startGalleryPick(activity: Activity?, requestCode: Int) {
            if (activity !is BaseActivity) {
                return
            }
            try {
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                activity.startActivityForResultChecked(intent, requestCode, false)
            } catch (e: ActivityNotFoundException) {
                PLog.logErrorWithThrowable(
                    ImageChooserDialogFragment::class.java.canonicalName,
                    PLog.LogCategory.COMMON,
                    activity.javaClass.canonicalName + e.message,
                    e,
                )
            }
        }
    }
}
