/*
 * Dispatches clicks in the profile editor by an action code fixed at construction. Codes 0 and 1
 * open the avatar or cover-image chooser, asking for permission first when it is missing. Codes 2
 * and 3 both re-apply the artist info and refresh the views. Code 4 toggles the signature and
 * announces the change, and any other code opens the spinner.
 */
package com.sec.penup.ui.artist;

import android.view.View;

import com.sec.penup.R;

import permission.PermissionUtils;

public final class ProfileEditorClickListener implements View.OnClickListener {
    public final int action;
    public final ProfileEditorActivity activity;

    public ProfileEditorClickListener(ProfileEditorActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ProfileEditorActivity activity = this.activity;
        switch (action) {
            case 0:
                int defaultValue = ProfileEditorBaseChooserAndEditTextActivity.DEFAULT_VALUE;
                // Without the permission the chooser is not opened now; the wanted type is left in
                // activity.chooserType and requestPermission is called instead.
                if (PermissionUtils.hasPermission(activity)) {
                    activity.openChooser(ProfileEditorBaseChooserAndEditTextActivity.ChooserType.AVATAR);
                    return;
                } else {
                    activity.chooserType = ProfileEditorBaseChooserAndEditTextActivity.ChooserType.AVATAR;
                    activity.requestPermission();
                    return;
                }
            case 1:
                int defaultValue2 = ProfileEditorBaseChooserAndEditTextActivity.DEFAULT_VALUE;
                // Same flow as code 0, with the cover image as the chooser type.
                if (PermissionUtils.hasPermission(activity)) {
                    activity.openChooser(ProfileEditorBaseChooserAndEditTextActivity.ChooserType.COVER_IMAGE);
                    return;
                } else {
                    activity.chooserType = ProfileEditorBaseChooserAndEditTextActivity.ChooserType.COVER_IMAGE;
                    activity.requestPermission();
                    return;
                }
            case 2:
                int defaultValue3 = ProfileEditorActivity.DEFAULT_VALUE;
                // Nothing is updated until artistItem has been set, so a click before the artist
                // data exists is ignored.
                if (activity.artistItem != null) {
                    activity.updateArtistInfo();
                    activity.updateViews();
                }
                return;
            case 3:
                int defaultValue4 = ProfileEditorActivity.DEFAULT_VALUE;
                // Code 3 behaves exactly like code 2.
                if (activity.artistItem != null) {
                    activity.updateArtistInfo();
                    activity.updateViews();
                    return;
                }
                return;
            case 4:
                int defaultValue5 = ProfileEditorActivity.DEFAULT_VALUE;
                activity.toggleShowSignature();
                // The same string is announced to accessibility services and also set as the
                // content description, so it is spoken now and again whenever the view is focused.
                activity.getProfileEditorBinding().showSignatureView.announceForAccessibility(activity.getResources().getString(R.string.profile_edit_showmysignature));
                activity.getProfileEditorBinding().showSignatureView.setContentDescription(activity.getResources().getString(R.string.profile_edit_showmysignature));
                return;
            default:
                int defaultValue6 = ProfileEditorActivity.DEFAULT_VALUE;
                // The default case forwards the click to the spinner inside spinnerLayout through
                // performClick, as a direct tap would.
                activity.getProfileEditorBinding().spinnerLayout.getSpinner().performClick();
                return;
        }
    }
}
