/*
 * Rotates the full-screen image by a quarter turn on click, redraws it, and keeps the activity's
 * degree within 0–359.
 */
package com.sec.penup.ui.post;

import android.view.View;

public final class RotateImageListener implements View.OnClickListener {
    public final PostImageFullScreenActivity activity;
    // 0 rotates clockwise, any other value counter-clockwise
    public final int rotateMode;

    @Override
    public final void onClick(View view) {
        switch (this.rotateMode) {
            case 0: {
                PostImageFullScreenActivity activity = this.activity;
                activity.content.rotateClockwise();
                activity.content.draw(activity, activity.binding.imageView);
                // For example, 270 + 90 = 360, which wraps to 0.
                activity.degree = (activity.degree + 90) % 360;
                return;
            }
            default: {
                PostImageFullScreenActivity activity = this.activity;
                activity.content.rotateCounterClockwise();
                activity.content.draw(activity, activity.binding.imageView);
                // Adding 270 mod 360 is a -90 step that never goes negative: 0 becomes 270, and 90
                // becomes 0.
                activity.degree = (activity.degree + 270) % 360;
                return;
            }
        }
    }

    public RotateImageListener(PostImageFullScreenActivity postImageFullScreenActivity, int rotateMode) {
        this.rotateMode = rotateMode;
        this.activity = postImageFullScreenActivity;
    }
}
