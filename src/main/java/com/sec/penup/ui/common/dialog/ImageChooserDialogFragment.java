/*
 * Offers a choice of image source from a string list of two or three entries, plus static helpers
 * that start the matching camera or gallery activity. A caller creates the dialog with
 * newInstance. It passes the mode that picks the title, whether a delete entry is shown, and the
 * listener that receives the index of the tapped item. The mode and the delete flag are written to
 * the saved instance state and read back in setupDialog, while the listener is held only in its
 * field. The helpers ensureTempFile, startCameraCapture and startGalleryPick need no dialog
 * instance.
 */
package com.sec.penup.ui.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.drawing.SpenBaseActivity;
import com.sec.penup.winset.WinsetAlertBuilder;
import com.sec.penup.winset.WinsetDialogFragment;

import java.io.File;
import java.io.IOException;

public class ImageChooserDialogFragment extends WinsetDialogFragment {

    public static final String CLASS_NAME = ImageChooserDialogFragment.class.getCanonicalName();

    public enum DIALOG_MODE {
        NONE,
        AVATAR_IMAGE,
        COVER_IMAGE,
        PHOTO_DRAWING,
        IMPORT_PICTURE,
        REFERENCE
    }

    public DIALOG_MODE dialogMode = DIALOG_MODE.NONE;

    public boolean canDeleteImage;
    public DialogInterface.OnClickListener listener;

    /**
     * Returns true when imageFile already exists as a regular file or is newly created empty.
     * After logging, it returns false when the path is a directory, when createNewFile reports
     * false, or when createNewFile throws.
     */
    public static boolean ensureTempFile(File imageFile) {
        if (imageFile.exists()) {
            if (imageFile.isDirectory()) {
                PLog.logError(CLASS_NAME, PLog.LogCategory.COMMON, "Failed to create temp file. /avatar_temp.png is a directory.");
                return false;
            }
        } else {
            try {
                if (!imageFile.createNewFile()) {
                    PLog.logError(CLASS_NAME, PLog.LogCategory.IO, "Failed to create temp file. /avatar_temp.png");
                    return false;
                }
            } catch (IOException e) {
                PLog.logWarningWithThrowable(CLASS_NAME, PLog.LogCategory.COMMON, "createNewFile, ", e);
                return false;
            }
        }

        return true;
    }

    public static ImageChooserDialogFragment newInstance(DIALOG_MODE dialogMode, boolean canDeleteImage, DialogInterface.OnClickListener clickListener) {
        ImageChooserDialogFragment fragment = new ImageChooserDialogFragment();
        fragment.setListener(clickListener);
        fragment.setDialogMode(dialogMode);
        fragment.setCanDeleteImage(canDeleteImage);
        return fragment;
    }

    /**
     * Returns the absolute path of the file the camera is asked to write into, so the caller can
     * keep it and read the photo when the result for requestCode arrives. Returns null, launching
     * nothing, when activity is not a BaseActivity.
     */
    public static String startCameraCapture(Activity activity, int requestCode) {
        if (!(activity instanceof BaseActivity)) {
            return null;
        }
        File imageFile = Utility.createImageFile();
        String photoPath = imageFile.getAbsolutePath();

        BaseActivity baseActivity = (BaseActivity) activity;
        baseActivity.launchActivityForResult(Utility.createCaptureIntent(activity, imageFile), requestCode, false);
        return photoPath;
    }

    public static void startGalleryPick(Activity activity, int requestCode) {
        if (!(activity instanceof BaseActivity)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.launchActivityForResult(intent, requestCode, false);
        } catch (ActivityNotFoundException e) {
            PLog.logErrorWithThrowable(CLASS_NAME, PLog.LogCategory.COMMON, activity.getClass().getCanonicalName() + e.getMessage(), e);
        }
    }

    @Override
    public void setupDialog(Bundle savedInstanceState) {
        // A null state means a first creation, where the values set through newInstance are kept;
        // otherwise the saved values replace them.
        if (savedInstanceState != null) {
            dialogMode = (DIALOG_MODE) savedInstanceState.getSerializable("key_dialog_mode");
            canDeleteImage = savedInstanceState.getBoolean("key_can_delete_image");
        }
    }

    @Override
    public WinsetAlertBuilder createBuilder() {
        String[] item;
        if (getActivity() == null) {
            return null;
        }
        // With canDeleteImage the three-item array is used, otherwise the two-item one. The index
        // passed to listener follows the order of whichever array was chosen.
        if (canDeleteImage) {
            item = getActivity().getResources().getStringArray(R.array.select_image_3_items);
        } else {
            item = getActivity().getResources().getStringArray(R.array.select_image_2_items);
        }

        WinsetAlertBuilder builder = new WinsetAlertBuilder(getActivity());
        // NONE matches no branch, so in that mode the dialog has no title.
        if (dialogMode == DIALOG_MODE.AVATAR_IMAGE) {
            builder.setTitle(R.string.dialog_edit_profile_image_title);
        } else if (dialogMode == DIALOG_MODE.COVER_IMAGE) {
            builder.setTitle(R.string.dialog_edit_cover_image_title);
        } else if (dialogMode == DIALOG_MODE.PHOTO_DRAWING || dialogMode == DIALOG_MODE.IMPORT_PICTURE || dialogMode == DIALOG_MODE.REFERENCE) {
            builder.setTitle(R.string.drawing_chooser_for_photo_drawing);
        }
        builder.setItems(item, listener);
        return builder;
    }

    public final void setDialogMode(DIALOG_MODE dialogMode) {
        this.dialogMode = dialogMode;
    }

    public final void setCanDeleteImage(boolean canDeleteImage) {
        this.canDeleteImage = canDeleteImage;
    }

    public void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = (AlertDialog) super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            // Immersive flags are applied only over SpenBaseActivity screens whose width is at
            // least 600dp.
            if (getActivity() instanceof SpenBaseActivity && DisplayUtils.isWidthAtLeast600dp(getActivity())) {
                DisplayUtils.setImmersiveFlags(window);
            }
        }
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("key_dialog_mode", dialogMode);
        outState.putBoolean("key_can_delete_image", canDeleteImage);
    }

}
