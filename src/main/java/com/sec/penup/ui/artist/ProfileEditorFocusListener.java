/*
 * Watches focus on the profile editor's inputs. When a field gains focus, every kind records it as
 * the activity's anchor view. When it loses focus, the check for that kind runs: website
 * validation for kind 0, clearing the description error for kind 1, and a username length check
 * for any other kind.
 */
package com.sec.penup.ui.artist;

import android.view.View;

import com.sec.penup.R;

public final class ProfileEditorFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final ProfileEditorActivity activity;

    public ProfileEditorFocusListener(ProfileEditorActivity profileEditorActivity, int kind) {
        this.kind = kind;
        this.activity = profileEditorActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int currentKind = this.kind;
        ProfileEditorActivity profileEditorActivity = this.activity;
        switch (currentKind) {
            case 0:
                if (hasFocus) {
                    // anchorView is overwritten on every gain and left as is on loss, so it holds
                    // the last focused field.
                    profileEditorActivity.anchorView = view;
                    return;
                } else {
                    int defaultValue = ProfileEditorBaseChooserAndEditTextActivity.DEFAULT_VALUE;
                    profileEditorActivity.validateWebsite();
                    return;
                }
            case 1:
                if (hasFocus) {
                    profileEditorActivity.anchorView = view;
                    return;
                } else {
                    int defaultValue2 = ProfileEditorBaseChooserAndEditTextActivity.DEFAULT_VALUE;
                    profileEditorActivity.getProfileEditorBinding().descriptionInput.hideError();
                    return;
                }
            default:
                if (hasFocus) {
                    profileEditorActivity.anchorView = view;
                    return;
                }
                int defaultValue3 = ProfileEditorBaseChooserAndEditTextActivity.DEFAULT_VALUE;
                // The minimum comes from an integer resource, so it can vary by configuration.
                // With a minimum of 3, "ab" shows the username error and "abc" clears it, because
                // a length equal to the minimum passes.
                int integer = profileEditorActivity.getResources().getInteger(R.integer.user_name_min_length);
                if (profileEditorActivity.getProfileEditorBinding().userNameInput.getText().length() < integer) {
                    profileEditorActivity.showUsernameError();
                    return;
                } else {
                    profileEditorActivity.getProfileEditorBinding().userNameInput.hideError();
                    return;
                }
        }
    }
}
