/*
 * Reacts to a text field passing its length limit by scrolling the profile editor's scroll view to
 * that field: kind 0 scrolls to the description, and any other kind to the website address.
 */
package com.sec.penup.ui.artist;

import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.winset.OnLimitExceedListener;

public final class ProfileEditorCallback implements OnLimitExceedListener {
    public final int kind;
    public final ProfileEditorActivity activity;

    public ProfileEditorCallback(ProfileEditorActivity profileEditorActivity, int kind) {
        this.kind = kind;
        this.activity = profileEditorActivity;
    }

    @Override
    public final void onLimitExceeded() {
        int currentKind = this.kind;
        // The editor is held through its base type, so every call below resolves against the base
        // class.
        ProfileEditorBaseChooserAndEditTextActivity profileEditorBaseChooserAndEditTextActivity = this.activity;
        switch (currentKind) {
            case 0:
                int defaultValue = ProfileEditorBaseChooserAndEditTextActivity.DEFAULT_VALUE;
                // The field is only handed in as the scroll target; focus is not moved.
                CommonUtils.scrollToView(profileEditorBaseChooserAndEditTextActivity.getProfileEditorBinding().profileEditorScrollView, profileEditorBaseChooserAndEditTextActivity.getProfileEditorBinding().profileEditDescription);
                return;
            default:
                int defaultValue2 = ProfileEditorBaseChooserAndEditTextActivity.DEFAULT_VALUE;
                CommonUtils.scrollToView(profileEditorBaseChooserAndEditTextActivity.getProfileEditorBinding().profileEditorScrollView, profileEditorBaseChooserAndEditTextActivity.getProfileEditorBinding().profileEditWebsiteAddress);
                return;
        }
    }
}
