/*
 * Shows an image-chooser dialog for a mode and then starts either a camera capture or an image
 * pick, depending on the item clicked. A helper is bound to an activity directly by showChooser,
 * or through getInstance, which caches one helper per activity. show checks storage permission
 * with a mode-specific request code, builds the dialog fragment and wires its click listener. The
 * camera path stores the returned string in a static field for the mode, and the pick path checks
 * permission again before starting.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.sec.penup.ui.common.dialog.CommonDialogs;
import com.sec.penup.ui.common.dialog.ImageChooserDialogFragment;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ImageChooserHelper {

    /**
     * These static fields hold what startCameraCapture returned for the last camera request in
     * each mode, and every helper and activity shares them.
     */
    public static String referenceMessage;
    public static String layerPhotoMessage;
    public static String importPictureMessage;

    /**
     * Keys are held weakly, so an entry can disappear once its activity is no longer otherwise
     * reachable. The helper stored as the value reaches the activity only through a WeakReference,
     * so it does not keep its own key alive.
     */
    public static final WeakHashMap<Object, Object> instances =
            new WeakHashMap<>();

    /**
     * Weak, so a helper never keeps its activity alive; getActivity returns null once the activity
     * is collected.
     */
    public WeakReference<Activity> activityRef;
    public ImageChooserDialogFragment dialogFragment;

    // Permission request code used for the given chooser mode.
    public static int getRequestCode(ImageChooserDialogFragment.DialogMode mode) {
        // A null mode and any mode not listed below share this fallback code.
        if (mode == null) {
            return 5003;
        }
        return switch (mode) {
            case IMPORT_PICTURE -> 5016;
            case REFERENCE -> 5017;
            case LAYER_PHOTO_DRAWING -> 5023;
            default -> 5003;
        };
    }

    public final Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * A helper bound to the owner's activity; the owner is an Activity or a Fragment (its host
     * activity is taken). Callers then call show(mode).
     */
    public static ImageChooserHelper showChooser(Object owner) {
        ImageChooserHelper helper = new ImageChooserHelper();
        // If owner is neither an Activity nor a Fragment, or the fragment has no activity, the
        // reference holds null and show later does nothing.
        Activity activity = null;
        if (owner instanceof Activity) {
            activity = (Activity) owner;
        } else if (owner instanceof androidx.fragment.app.Fragment) {
            activity = ((androidx.fragment.app.Fragment) owner).getActivity();
        }
        helper.activityRef = new WeakReference<>(activity);
        return helper;
    }

    /**
     * The helper kept for this activity in instances, created on the first call; the activity's
     * onDestroy drops it.
     */
    public static ImageChooserHelper getInstance(Activity activity) {
        // Locking the map makes the lookup and the insert a single step, so two threads cannot
        // create two helpers for the same activity.
        synchronized (instances) {
            ImageChooserHelper helper = (ImageChooserHelper) instances.get(activity);
            if (helper == null) {
                helper = showChooser(activity);
                instances.put(activity, helper);
            }
            return helper;
        }
    }

    public final void show(ImageChooserDialogFragment.DialogMode mode) {
        showDialog(mode);
    }

    public final void showDialog(ImageChooserDialogFragment.DialogMode mode) {
        Activity activity = getActivity();
        // Returns silently when the activity is gone or ensureStoragePermission returns false. The
        // mode's request code is passed to that check.
        if (activity == null || !PelsaTiaUtils.ensureStoragePermission(activity, getRequestCode(mode))) {
            return;
        }

        // The first item takes a picture with the camera, the second picks one from the gallery.
        android.content.DialogInterface.OnClickListener clickListener = (dialog, which) -> {
            if (which == 0) {
                prepareMessage(mode);
            } else {
                showErrorToast(mode);
            }
        };

        ImageChooserDialogFragment fragment = new ImageChooserDialogFragment();
        fragment.setClickListener(clickListener);
        fragment.setDialogMode(mode);
        fragment.setCanDeleteImage(false);
        // Keeps the most recently shown fragment reachable from the helper.
        dialogFragment = fragment;
        // The cast needs a FragmentActivity; any other Activity throws ClassCastException here.
        kotlin.reflect.ScreenHelpers.showDialog((FragmentActivity) activity, fragment);
    }

    public final void prepareMessage(ImageChooserDialogFragment.DialogMode mode) {
        // Null and unlisted modes fall back to the default id, in the same way as getRequestCode.
        int messageId = mode == null ? 6101 : switch (mode) {
            case IMPORT_PICTURE -> 6105;
            case REFERENCE -> 6107;
            case LAYER_PHOTO_DRAWING -> 6113;
            default -> 6101;
        };

        if (mode == ImageChooserDialogFragment.DialogMode.IMPORT_PICTURE) {
            importPictureMessage = CommonDialogs.startCameraCapture(messageId, getActivity());
        } else if (mode == ImageChooserDialogFragment.DialogMode.REFERENCE) {
            referenceMessage = CommonDialogs.startCameraCapture(messageId, getActivity());
        } else {
            // LAYER_PHOTO_DRAWING, null and every other mode write layerPhotoMessage.
            layerPhotoMessage = CommonDialogs.startCameraCapture(messageId, getActivity());
        }
    }

    public final void showErrorToast(ImageChooserDialogFragment.DialogMode mode) {
        Activity activity = getActivity();
        // The check runs again here because this method is reached from the dialog click, after
        // the check made in showDialog.
        if (activity == null || !PelsaTiaUtils.ensureStoragePermission(activity, getRequestCode(mode))) {
            return;
        }
        // Each pick id is one higher than the camera id for the same mode in prepareMessage; for
        // example, REFERENCE gives 6108 here and 6107 there.
        int messageId = mode == null ? 6102 : switch (mode) {
            case IMPORT_PICTURE -> 6106;
            case REFERENCE -> 6108;
            case LAYER_PHOTO_DRAWING -> 6114;
            default -> 6102;
        };
        CommonDialogs.startImagePick(messageId, activity);
    }
}
