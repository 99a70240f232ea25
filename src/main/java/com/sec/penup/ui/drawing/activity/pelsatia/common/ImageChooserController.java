/*
 * Opens an image source for a DIALOG_MODE from a weakly held activity: a chooser dialog gated by a
 * canvas permission check, a camera capture, or a gallery pick. Each method maps IMPORT_PICTURE,
 * REFERENCE and any other mode to three separate request codes. Camera capture results go into
 * static fields shared by all instances.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.util.AppUtils;

import com.sec.penup.ui.common.dialog.ImageChooserDialogFragment;
import com.sec.penup.ui.common.dialog.ImageChooserHelper;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ImageChooserController {
    public static final WeakHashMap weakCache = new WeakHashMap();
    /**
     * These hold the string returned by startCameraCapture, one field per mode group; they are
     * static, so a later capture from any instance overwrites them.
     */
    public static String otherLabel = null;
    public static String importLabel = null;
    public static String referenceLabel = null;
    public WeakReference activityRef;
    public ImageChooserDialogFragment dialogFragment;

    /**
     * Returns null when activityRef was never set or its activity was collected.
     */
    public final Activity getActivity() {
        WeakReference weakReference = this.activityRef;
        return weakReference != null ? (Activity)weakReference.get() : null;
    }

    public final void showChooserDialog(ImageChooserDialogFragment.DIALOG_MODE mode) {
        Activity activity = this.getActivity();
        int requestCode = mode == ImageChooserDialogFragment.DIALOG_MODE.IMPORT_PICTURE ? 5016
                : mode == ImageChooserDialogFragment.DIALOG_MODE.REFERENCE ? 5017 : 5003;
        // The dialog is created, kept in dialogFragment and shown only when ensureCanvasPermission
        // returns true for this mode's request code.
        if (DrawingUtils.ensureCanvasPermission(activity, requestCode)) {
            this.dialogFragment = ImageChooserHelper.newInstance(mode, false, new ImageChooserClickListener(this, mode));
            AppUtils.showWinsetFragment((FragmentActivity)this.getActivity(), this.dialogFragment);
        }

    }

    public final void loadLabels(ImageChooserDialogFragment.DIALOG_MODE mode) {
        int requestCode = mode == ImageChooserDialogFragment.DIALOG_MODE.IMPORT_PICTURE ? 6105
                : mode == ImageChooserDialogFragment.DIALOG_MODE.REFERENCE ? 6107 : 6101;
        if (mode == ImageChooserDialogFragment.DIALOG_MODE.IMPORT_PICTURE) {
            importLabel = ImageChooserHelper.startCameraCapture(this.getActivity(), requestCode);
        } else if (mode == ImageChooserDialogFragment.DIALOG_MODE.REFERENCE) {
            referenceLabel = ImageChooserHelper.startCameraCapture(this.getActivity(), requestCode);
        } else {
            otherLabel = ImageChooserHelper.startCameraCapture(this.getActivity(), requestCode);
        }

    }

    public final void showModeMessage(ImageChooserDialogFragment.DIALOG_MODE mode) {
        int requestCode = mode == ImageChooserDialogFragment.DIALOG_MODE.IMPORT_PICTURE ? 6106
                : mode == ImageChooserDialogFragment.DIALOG_MODE.REFERENCE ? 6108 : 6102;
        // Gallery pick codes (6106, 6108, 6102) differ from the camera codes above, so each source
        // and mode pair gets its own code.
        ImageChooserHelper.startGalleryPick(this.getActivity(), requestCode);
    }
}
