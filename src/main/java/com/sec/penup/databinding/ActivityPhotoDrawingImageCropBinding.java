package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SeslSeekBar;
import com.sec.penup.R;
import com.sec.penup.ui.drawing.activity.photocrop.PhotoDrawingImageCropColorView;

/**
 * Binding for activity_photo_drawing_image_crop: the photo crop screen's image area (crop area and
 * sketch preview), its rotate and flip buttons, the edit / make-sketch tabs and the sketch
 * settings (opacity, contrast, line colour).
 */
public final class ActivityPhotoDrawingImageCropBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout photoDrawingLayout;

    @NonNull
    public final FrameLayout sketchImageLayout;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ImageView sketchImage;

    @NonNull
    public final ImageView clockwiseRotateImage;

    @NonNull
    public final ImageView counterclockwiseRotateImage;

    @NonNull
    public final ImageView reverseUpDownImage;

    @NonNull
    public final ImageView reverseLeftRightImage;

    @NonNull
    public final SeslSeekBar seekBarOpacity;

    @NonNull
    public final FrameLayout edit;

    @NonNull
    public final TextView editText;

    @NonNull
    public final LinearLayout editLayout;

    @NonNull
    public final FrameLayout makeSketch;

    @NonNull
    public final TextView makeSketchText;

    @NonNull
    public final LinearLayout makeSketchLayout;

    @NonNull
    public final FrameLayout contrast;

    @NonNull
    public final TextView contrastText;

    @NonNull
    public final LinearLayout contrastLayout;

    @NonNull
    public final SeslSeekBar seekbarContrast;

    /** The contrast slider under the name the sketch task reads. */
    @NonNull
    public final SeslSeekBar seekBar;

    @NonNull
    public final TextView contrastPercent;

    @NonNull
    public final FrameLayout lineColor;

    @NonNull
    public final TextView lineColorText;

    @NonNull
    public final PhotoDrawingImageCropColorView lineColorLayout;

    private ActivityPhotoDrawingImageCropBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout photoDrawingLayout, @NonNull FrameLayout sketchImageLayout, @NonNull ImageView backgroundImage, @NonNull ImageView sketchImage, @NonNull ImageView clockwiseRotateImage, @NonNull ImageView counterclockwiseRotateImage, @NonNull ImageView reverseUpDownImage, @NonNull ImageView reverseLeftRightImage, @NonNull SeslSeekBar seekBarOpacity, @NonNull FrameLayout edit, @NonNull TextView editText, @NonNull LinearLayout editLayout, @NonNull FrameLayout makeSketch, @NonNull TextView makeSketchText, @NonNull LinearLayout makeSketchLayout, @NonNull FrameLayout contrast, @NonNull TextView contrastText, @NonNull LinearLayout contrastLayout, @NonNull SeslSeekBar seekbarContrast, @NonNull TextView contrastPercent, @NonNull FrameLayout lineColor, @NonNull TextView lineColorText, @NonNull PhotoDrawingImageCropColorView lineColorLayout) {
        this.rootView = rootView;
        this.photoDrawingLayout = photoDrawingLayout;
        this.sketchImageLayout = sketchImageLayout;
        this.backgroundImage = backgroundImage;
        this.sketchImage = sketchImage;
        this.clockwiseRotateImage = clockwiseRotateImage;
        this.counterclockwiseRotateImage = counterclockwiseRotateImage;
        this.reverseUpDownImage = reverseUpDownImage;
        this.reverseLeftRightImage = reverseLeftRightImage;
        this.seekBarOpacity = seekBarOpacity;
        this.edit = edit;
        this.editText = editText;
        this.editLayout = editLayout;
        this.makeSketch = makeSketch;
        this.makeSketchText = makeSketchText;
        this.makeSketchLayout = makeSketchLayout;
        this.contrast = contrast;
        this.contrastText = contrastText;
        this.contrastLayout = contrastLayout;
        this.seekbarContrast = seekbarContrast;
        this.seekBar = seekbarContrast;
        this.contrastPercent = contrastPercent;
        this.lineColor = lineColor;
        this.lineColorText = lineColorText;
        this.lineColorLayout = lineColorLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhotoDrawingImageCropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhotoDrawingImageCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_photo_drawing_image_crop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every view by its id; a missing one names its id in the exception. */
    @NonNull
    public static ActivityPhotoDrawingImageCropBinding bind(@NonNull View rootView) {
        return new ActivityPhotoDrawingImageCropBinding((LinearLayout) rootView,
                (FrameLayout) find(rootView, R.id.photo_drawing_layout),
                (FrameLayout) find(rootView, R.id.sketch_image_layout),
                (ImageView) find(rootView, R.id.background_image),
                (ImageView) find(rootView, R.id.sketch_image),
                (ImageView) find(rootView, R.id.clockwise_rotate_image),
                (ImageView) find(rootView, R.id.counterclockwise_rotate_image),
                (ImageView) find(rootView, R.id.reverse_up_down_image),
                (ImageView) find(rootView, R.id.reverse_left_right_image),
                (SeslSeekBar) find(rootView, R.id.seek_bar_opacity),
                (FrameLayout) find(rootView, R.id.edit),
                (TextView) find(rootView, R.id.edit_text),
                (LinearLayout) find(rootView, R.id.edit_layout),
                (FrameLayout) find(rootView, R.id.make_sketch),
                (TextView) find(rootView, R.id.make_sketch_text),
                (LinearLayout) find(rootView, R.id.make_sketch_layout),
                (FrameLayout) find(rootView, R.id.contrast),
                (TextView) find(rootView, R.id.contrast_text),
                (LinearLayout) find(rootView, R.id.contrast_layout),
                (SeslSeekBar) find(rootView, R.id.seekbar_contrast),
                (TextView) find(rootView, R.id.contrast_percent),
                (FrameLayout) find(rootView, R.id.line_color),
                (TextView) find(rootView, R.id.line_color_text),
                (PhotoDrawingImageCropColorView) find(rootView, R.id.line_color_layout));
    }

    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
