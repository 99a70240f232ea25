package com.sec.penup.ui.artist;

import android.view.View;

import com.sec.penup.common.tools.UiUtils;

public final class ProfileEditorLayoutListener implements View.OnLayoutChangeListener {
    public final ProfileEditorActivity activity;

    public ProfileEditorLayoutListener(ProfileEditorActivity profileEditorActivity) {
        this.activity = profileEditorActivity;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int editorDefaultValue = ProfileEditorActivity.DEFAULT_INT;
        ProfileEditorActivity profileEditorActivity = this.activity;
        // The bottom padding (the floating bar's room) is zeroed only on a compact-width screen in
        // phone landscape. In other modes the padding is not touched here, so it is not restored.
        if (UiUtils.isCompactWidth(profileEditorActivity) && profileEditorActivity.getScreenMode() == UiUtils.ScreenMode.PHONE_LANDSCAPE) {
            profileEditorActivity.getProfileEditorBinding().profileEditorScrollView.setPadding(0, 0, 0, 0);
        }
    }
}
