package com.sec.penup.ui.artist;

/**
 * Kind 0 refreshes the layout, and kind 1 reloads the signature editor. Any other kind validates the
 * website and then re-initialises the views, in that order.
 */
public final class ProfileEditorRunnable implements Runnable {
    public final int kind;
    public final ProfileEditorActivity activity;

    public ProfileEditorRunnable(ProfileEditorActivity profileEditorActivity, int kind) {
        this.kind = kind;
        this.activity = profileEditorActivity;
    }

    @Override
    public final void run() {
        int currentKind = this.kind;
        ProfileEditorActivity profileEditorActivity = this.activity;
        switch (currentKind) {
            case 0:
                int editorDefaultValue = ProfileEditorActivity.DEFAULT_INT;
                profileEditorActivity.postLayoutUpdate(true);
                return;
            case 1:
                int editorDefaultValue2 = ProfileEditorActivity.DEFAULT_INT;
                profileEditorActivity.updateSignatureView();
                return;
            default:
                int defaultValue = ProfileEditorBaseChooserAndEditTextActivity.DEFAULT_VALUE;
                profileEditorActivity.validateWebsite();
                profileEditorActivity.initViews();
                return;
        }
    }
}
