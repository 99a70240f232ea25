/*
 * Waits for a view to leave its window and then shows a folder creator dialog. On detach it
 * unregisters itself, so it fires at most once. It then posts the show call to the activity's
 * decor view, so the dialog is added on a later main-thread pass rather than inside the detach
 * callback.
 */
package com.sec.penup.ui.draft;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Custom listener for cleanup on view detachment
 */
public final class DraftDecorViewAttachListener implements View.OnAttachStateChangeListener {
    public final View attachedView;
    public final FragmentActivity activity;
    public final androidx.fragment.app.FragmentManager transactionHolder;
    public final View anchorView;
    public final DraftFolderCreatorAlertDialogFragment dialogFragment;

    public DraftDecorViewAttachListener(View attachedView, FragmentActivity activity, androidx.fragment.app.FragmentManager transactionHolder,
                                        View anchorView, DraftFolderCreatorAlertDialogFragment dialogFragment) {
        this.attachedView = attachedView;
        this.activity = activity;
        this.transactionHolder = transactionHolder;
        this.anchorView = anchorView;
        this.dialogFragment = dialogFragment;
    }


    @Override
    public final void onViewAttachedToWindow(View p0) {
        // No action needed
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        // Removing itself first stops a later attach and detach cycle of the same view from
        // showing the dialog again.
        this.attachedView.removeOnAttachStateChangeListener(this);
        Activity activity = this.activity;
        View decorView = activity.getWindow().getDecorView();
        // The tag given to show is the dialog class's full name, so the fragment manager can look
        // the dialog up by that string.
        decorView.post(() -> this.dialogFragment.show(this.transactionHolder, "com.sec.penup.ui.draft.DraftFolderCreatorAlertDialogFragment"));
    }

}
