package com.samsung.android.sdk.composer.listener;

import com.samsung.android.sdk.composer.document.SpenContentBase;

/** @hide */
public class SpenDialogActionListener {

    /**
     * Called when removal confirm dialog is requested.
     * @param contentToRemove SpenContentBase object to be removed.
     */
    public void onRequestShowConfirmRemoveDialog(SpenContentBase contentToRemove) {}

    /**
     * Called when direct ink input with pen is attempted on unsupported device.
     */
    public void onRequestShowDeviceNotSupportedDialog() {}

    /**
     * Called when direct ink input with pen is attempted but memory is not enough to manage ink document.
     */
    public void onRequestShowNotEnoughSpaceDialog() {}

    /**
     * Called when the dialog for removing the recording voice is requested.
     */
    public void onRequestShowRemoveRecordingVoiceDialog() {}
    /**
     * Called when the dialog for cancelling voice input is requested; it does nothing by default.
     */
    public void onRequestShowCancelVoiceDialog() {}
}
