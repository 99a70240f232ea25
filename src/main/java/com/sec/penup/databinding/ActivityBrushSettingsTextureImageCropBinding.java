package com.sec.penup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SeslSeekBar;

/**
 * The texture image crop screen of the brush settings (activity_brush_settings_texture_image_crop):
 * the rotate and flip buttons, the app bar and the rotation slider with its value. The screen looks
 * the views up and builds it in this order.
 */
public final class ActivityBrushSettingsTextureImageCropBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView leftRotateButton;

    @NonNull
    public final ImageView rotateLeftButton;

    @NonNull
    public final View editAppBar;

    @NonNull
    public final ImageView leftRightReverse;

    @NonNull
    public final ImageView upDownReverse;

    @NonNull
    public final SeslSeekBar rotationArcSeekBar;

    @NonNull
    public final TextView rotationArcSeekBarProgressText;

    public ActivityBrushSettingsTextureImageCropBinding(@NonNull LinearLayout root, @NonNull ImageView leftRotateButton, @NonNull ImageView rotateLeftButton, @NonNull View editAppBar, @NonNull ImageView leftRightReverse, @NonNull ImageView upDownReverse, @NonNull SeslSeekBar rotationArcSeekBar, @NonNull TextView rotationArcSeekBarProgressText) {
        this.rootView = root;
        this.leftRotateButton = leftRotateButton;
        this.rotateLeftButton = rotateLeftButton;
        this.editAppBar = editAppBar;
        this.leftRightReverse = leftRightReverse;
        this.upDownReverse = upDownReverse;
        this.rotationArcSeekBar = rotationArcSeekBar;
        this.rotationArcSeekBarProgressText = rotationArcSeekBarProgressText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
