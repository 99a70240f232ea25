/*
 * Runs one deferred profile-screen task, picked by the action code given at construction. Code 0
 * invalidates the blur view's target, code 1 attaches the recycler view, and any other code loads
 * the cover image.
 */
package com.sec.penup.ui.artist;

import android.widget.ImageView;

import com.sec.penup.ui.widget.LoadingImageLayout;

public final class ProfileRunnable implements Runnable {
    public final int action;
    public final ProfileActivity activity;

    public ProfileRunnable(ProfileActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        ProfileActivity activity = this.activity;
        switch (action) {
            case 0:
                String str = ProfileActivity.TAG;
                activity.getBinding().blurView.invalidateBlurTargetView();
                return;
            case 1:
                String str2 = ProfileActivity.TAG;
                activity.attachRecyclerView();
                return;
            default:
                String str3 = ProfileActivity.TAG;
                // The cover image is loaded into coverImageView from coverImageUrl with
                // CENTER_CROP scaling, using the activity as its ProfileBaseActivity. The final
                // argument 16 is passed through unchanged.
                ProfileBaseActivity profileBaseActivity = activity;
                LoadingImageLayout.loadImage(profileBaseActivity.getBinding().coverImageView, profileBaseActivity, profileBaseActivity.coverImageUrl, null, ImageView.ScaleType.CENTER_CROP, 16);
                return;
        }
    }
}
