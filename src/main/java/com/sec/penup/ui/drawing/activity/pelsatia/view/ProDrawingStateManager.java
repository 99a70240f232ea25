/*
 * Saves and restores image chooser state across activity recreation, and can open a popup after a
 * delay. Both state callbacks reach the activity through the BelveVelVisibilityHelper from
 * TimelapseComposables.getVisibilityHelper, and do nothing when it has no activity. On save, the
 * chooser dialog's mode is stored only while its fragment is added, and each static camera image
 * path only when it is set. On restore, each key that is present brings back the matching dialog
 * or static path.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.os.Bundle;
import android.os.Handler;

import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.dialog.ImageChooserDialogFragment;
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingPopupController;
import com.sec.penup.ui.drawing.activity.pelsatia.common.ImageChooserHelper;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter;

import java.util.WeakHashMap;

public final class ProDrawingStateManager implements ViewLifecycleListener {
    public final SpenProDrawingActivity activity;
    public final DrawingPresenter presenter;

    public ProDrawingStateManager(SpenProDrawingActivity spenProDrawingActivity, DrawingPresenter drawingPresenter) {
        this.activity = spenProDrawingActivity;
        this.presenter = drawingPresenter;
    }

    public final BelveVelVisibilityHelper getAppState() {
        WeakHashMap weakHashMap = BelveVelVisibilityHelper.instances;
        return TimelapseComposables.getVisibilityHelper(this.activity);
    }

    /**
     * Looks up the DrawingPopupController for this activity and presenter, then posts a kind 2
     * DispatchRunnable for it 500 ms later on a Handler bound to the calling thread's Looper.
     */
    public final void showDelayedDialog() {
        BaseActivity activity = getAppState().getActivity();
        if (activity != null) {
            WeakHashMap weakHashMap = DrawingPopupController.registry;
            DrawingPopupController drawingPopupController = DrawingPopupController.get(activity, this.presenter);
            new Handler().postDelayed(new DispatchRunnable(drawingPopupController, 2), 500L);
        }
    }

    @Override // com.sec.penup.ui.drawing.activity.pelsatia.view.ViewLifecycleListener
    public final void onRestoreInstanceState(Bundle bundle) {
        BaseActivity activity = getAppState().getActivity();
        if (activity != null) {
            ImageChooserHelper chooserHelper = ImageChooserHelper.getInstance(activity);
            // Each key is checked on its own, so a bundle holding only some of them restores just
            // those. A missing key leaves the static path as it was rather than clearing it.
            if (bundle.containsKey("KEY_CHOOSER_MODE")) {
                chooserHelper.showDialog((ImageChooserDialogFragment.DialogMode) bundle.getSerializable("KEY_CHOOSER_MODE"));
            }
            if (bundle.containsKey("KEY_IMPORT_PICTURE_CAMERA_IMAGE_PATH")) {
                ImageChooserHelper.importPictureMessage = bundle.getString("KEY_IMPORT_PICTURE_CAMERA_IMAGE_PATH");
            }
            if (bundle.containsKey("KEY_REFERENCE_CAMERA_IMAGE_PATH")) {
                ImageChooserHelper.referenceMessage = bundle.getString("KEY_REFERENCE_CAMERA_IMAGE_PATH");
            }
        }
    }

    @Override // com.sec.penup.ui.drawing.activity.pelsatia.view.ViewLifecycleListener
    public final void onSaveInstanceState(Bundle bundle) {
        BaseActivity activity = getAppState().getActivity();
        if (activity != null) {
            ImageChooserHelper chooserHelper = ImageChooserHelper.getInstance(activity);
            androidx.fragment.app.Fragment fragment = chooserHelper.dialogFragment;
            if (fragment != null && fragment.isAdded()) {
                ImageChooserDialogFragment dialogFragment = chooserHelper.dialogFragment;
                // The mode is stored as a Serializable, which is why onRestoreInstanceState reads
                // it back with getSerializable and a cast.
                bundle.putSerializable("KEY_CHOOSER_MODE", dialogFragment != null ? dialogFragment.getDialogMode() : null);
            }
            String str = ImageChooserHelper.importPictureMessage;
            if (str != null) {
                bundle.putString("KEY_IMPORT_PICTURE_CAMERA_IMAGE_PATH", str);
            }
            String str2 = ImageChooserHelper.referenceMessage;
            if (str2 != null) {
                bundle.putString("KEY_REFERENCE_CAMERA_IMAGE_PATH", str2);
            }
        }
    }
}
