/*
 * Turns image-chooser request codes and result intents into file paths or chooser messages for the
 * drawing activity. The activity is held only weakly, so each method that needs it reads
 * getActivity first and returns early or returns null when the activity is gone. getImagePath
 * resolves a path from a request code and a result intent. handleChooserResult drives
 * ImageChooserHelper messages and error toasts for the given code.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.content.Intent;

import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.dialog.ImageChooserDialogFragment;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingIntentParser;
import com.sec.penup.ui.drawing.activity.pelsatia.common.ImageChooserHelper;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter;

import java.lang.ref.WeakReference;

public final class PhotoPickerHandler {
    public static final int NONE = 0;
    /**
     * Weak so this handler does not keep the activity reachable; get returns null once the
     * reference is cleared.
     */
    public final WeakReference activityRef;
    public final DrawingPresenter presenter;
    public final DrawingIntentParser handler;
    public DrawingCallbackAdapter chooser;

    public PhotoPickerHandler(SpenProDrawingActivity activity, ProDrawingPresenterImpl presenter, DrawingIntentParser handler) {
        this.presenter = presenter;
        this.handler = handler;
        this.activityRef = new WeakReference(activity);
    }

    public final BaseActivity getActivity() {
        return (BaseActivity) activityRef.get();
    }

    public final String getImagePath(int requestCode, Intent data) {
        // Codes 6107 and 6105 return ImageChooserHelper's stored reference and import-picture
        // messages without reading the intent.
        if (requestCode == 6107) {
            return ImageChooserHelper.referenceMessage;
        } else if (requestCode == 6105) {
            return ImageChooserHelper.importPictureMessage;
        } else {
            // For any other code, a null intent or an intent without a data URI yields null, as
            // does a cleared activity; otherwise the URI is converted to a file path.
            android.net.Uri dataUri = data != null ? data.getData() : null;
            if (dataUri == null) return null;
            BaseActivity activity = getActivity();
            return activity != null ? CommonUtils.getFilePathFromUri(activity, data.getData()) : null;
        }
    }

    /**
     * Codes 6103 and 6115 prepare the chooser message, and 6104 and 6116 show its error toast, each with the new-photo or layer-photo
     * mode. Other codes, or a cleared activity, do nothing.
     */
    public final void handleChooserResult(int requestCode) {
        BaseActivity activity = getActivity();
        if (activity == null) return;
        if (requestCode == 6103) {
            ImageChooserHelper.getInstance(activity).prepareMessage(ImageChooserDialogFragment.DialogMode.NEW_PHOTO_DRAWING);
            return;
        }
        if (requestCode == 6104) {
            ImageChooserHelper.getInstance(activity).showErrorToast(ImageChooserDialogFragment.DialogMode.NEW_PHOTO_DRAWING);
            return;
        }
        if (requestCode == 6115) {
            ImageChooserHelper.getInstance(activity).prepareMessage(ImageChooserDialogFragment.DialogMode.LAYER_PHOTO_DRAWING);
            return;
        }
        if (requestCode == 6116) {
            ImageChooserHelper.getInstance(activity).showErrorToast(ImageChooserDialogFragment.DialogMode.LAYER_PHOTO_DRAWING);
        }
    }
}
