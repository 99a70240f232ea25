/*
 * Binds the 26 child views of the photo drawing crop layout, including the crop view, the sketch
 * images, the rotate and flip buttons, the opacity and contrast seek bars, and the line color
 * view. inflate creates the layout and hands its root to bind. bind looks each id up in turn
 * inside a labeled block and returns the finished binding from inside it. The first id that
 * resolves to nothing breaks out of the block to the code after it, which throws naming that id.
 * The public constructor builds a binding from views the caller supplies and checks none of them.
 */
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.sec.penup.R;
import com.sec.penup.ui.common.cropper.CropImageView;
import com.sec.penup.ui.drawing.activity.photocrop.PhotoDrawingImageCropColorView;

/** The views of activity_photo_drawing_image_crop that the photo drawing crop screen binds; arguments in layout order. */
public final class ActivityPhotoDrawingImageCropBinding {

    /**
     * The layout's root, kept private and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout edit;

    @NonNull
    public final TextView editText;

    @NonNull
    public final FrameLayout makeSketch;

    @NonNull
    public final TextView makeSketchText;

    @NonNull
    public final FrameLayout photoDrawingLayout;

    /**
     * A custom crop view type; bind's assignment from findChildViewById throws ClassCastException
     * if the view under crop_image is of another class.
     */
    @NonNull
    public final CropImageView cropImage;

    @NonNull
    public final FrameLayout sketchImageLayout;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ImageView sketchImage;

    @NonNull
    public final LinearLayout editLayout;

    /**
     * One of two SeslSeekBar fields, the other being seekbarContrast; their types match, so only
     * the ids in bind keep them apart.
     */
    @NonNull
    public final SeslSeekBar seekBarOpacity;

    @NonNull
    public final TextView opacityPercent;

    @NonNull
    public final ImageView counterclockwiseRotateImage;

    @NonNull
    public final ImageView clockwiseRotateImage;

    @NonNull
    public final ImageView reverseLeftRightImage;

    @NonNull
    public final ImageView reverseUpDownImage;

    @NonNull
    public final LinearLayout makeSketchLayout;

    @NonNull
    public final FrameLayout contrast;

    @NonNull
    public final TextView contrastText;

    @NonNull
    public final FrameLayout lineColor;

    @NonNull
    public final TextView lineColorText;

    @NonNull
    public final LinearLayout contrastLayout;

    @NonNull
    public final SeslSeekBar seekbarContrast;

    @NonNull
    public final TextView contrastPercent;

    @NonNull
    public final PhotoDrawingImageCropColorView lineColorLayout;

    /**
     * Public, so callers can build a binding from views they already hold; unlike bind, it runs no
     * lookup and stores each of the 27 arguments as given.
     */
    public ActivityPhotoDrawingImageCropBinding(@NonNull LinearLayout rootView,
            @NonNull Toolbar toolbar,
            @NonNull FrameLayout edit,
            @NonNull TextView editText,
            @NonNull FrameLayout makeSketch,
            @NonNull TextView makeSketchText,
            @NonNull FrameLayout photoDrawingLayout,
            @NonNull CropImageView cropImage,
            @NonNull FrameLayout sketchImageLayout,
            @NonNull ImageView backgroundImage,
            @NonNull ImageView sketchImage,
            @NonNull LinearLayout editLayout,
            @NonNull SeslSeekBar seekBarOpacity,
            @NonNull TextView opacityPercent,
            @NonNull ImageView counterclockwiseRotateImage,
            @NonNull ImageView clockwiseRotateImage,
            @NonNull ImageView reverseLeftRightImage,
            @NonNull ImageView reverseUpDownImage,
            @NonNull LinearLayout makeSketchLayout,
            @NonNull FrameLayout contrast,
            @NonNull TextView contrastText,
            @NonNull FrameLayout lineColor,
            @NonNull TextView lineColorText,
            @NonNull LinearLayout contrastLayout,
            @NonNull SeslSeekBar seekbarContrast,
            @NonNull TextView contrastPercent,
            @NonNull PhotoDrawingImageCropColorView lineColorLayout) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.edit = edit;
        this.editText = editText;
        this.makeSketch = makeSketch;
        this.makeSketchText = makeSketchText;
        this.photoDrawingLayout = photoDrawingLayout;
        this.cropImage = cropImage;
        this.sketchImageLayout = sketchImageLayout;
        this.backgroundImage = backgroundImage;
        this.sketchImage = sketchImage;
        this.editLayout = editLayout;
        this.seekBarOpacity = seekBarOpacity;
        this.opacityPercent = opacityPercent;
        this.counterclockwiseRotateImage = counterclockwiseRotateImage;
        this.clockwiseRotateImage = clockwiseRotateImage;
        this.reverseLeftRightImage = reverseLeftRightImage;
        this.reverseUpDownImage = reverseUpDownImage;
        this.makeSketchLayout = makeSketchLayout;
        this.contrast = contrast;
        this.contrastText = contrastText;
        this.lineColor = lineColor;
        this.lineColorText = lineColorText;
        this.contrastLayout = contrastLayout;
        this.seekbarContrast = seekbarContrast;
        this.contrastPercent = contrastPercent;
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
        // Creates the root against parent without attaching it, then attaches it by hand when
        // asked. attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_photo_drawing_image_crop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; a missing one is named in the exception. */
    @NonNull
    public static ActivityPhotoDrawingImageCropBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the id that failed is still readable after a
        // break.
        int id;
        // The block's only normal exit is the return at its end, so the code after the block runs
        // only after a break, that is, only when some view is missing.
        missingId: {
            // Each step stores the id before the lookup so that a break leaves id pointing at the
            // view that was not found.
            id = R.id.toolbar;
            // findChildViewById searches the root's children and their descendants but not the
            // root itself, and returns null when rootView is not a ViewGroup. In that case this
            // very first check breaks, and the toolbar id is the one reported.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.edit;
            FrameLayout edit = ViewBindings.findChildViewById(rootView, id);
            if (edit == null) {
                break missingId;
            }

            id = R.id.edit_text;
            TextView editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                // Lookups stop at the first null. If edit_text is missing, toolbar and edit are
                // found, id holds R.id.edit_text, the break happens here, and edit_text is the
                // name in the exception; later ids are never examined.
                break missingId;
            }

            id = R.id.make_sketch;
            FrameLayout makeSketch = ViewBindings.findChildViewById(rootView, id);
            if (makeSketch == null) {
                break missingId;
            }

            id = R.id.make_sketch_text;
            TextView makeSketchText = ViewBindings.findChildViewById(rootView, id);
            if (makeSketchText == null) {
                break missingId;
            }

            id = R.id.photo_drawing_layout;
            FrameLayout photoDrawingLayout = ViewBindings.findChildViewById(rootView, id);
            if (photoDrawingLayout == null) {
                break missingId;
            }

            id = R.id.crop_image;
            // The generic return type is inferred from the variable, so no explicit cast appears;
            // a wrong view class still fails with ClassCastException at this assignment.
            CropImageView cropImage = ViewBindings.findChildViewById(rootView, id);
            if (cropImage == null) {
                break missingId;
            }

            id = R.id.sketch_image_layout;
            FrameLayout sketchImageLayout = ViewBindings.findChildViewById(rootView, id);
            if (sketchImageLayout == null) {
                break missingId;
            }

            id = R.id.background_image;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.sketch_image;
            ImageView sketchImage = ViewBindings.findChildViewById(rootView, id);
            if (sketchImage == null) {
                break missingId;
            }

            id = R.id.edit_layout;
            LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
            if (editLayout == null) {
                break missingId;
            }

            id = R.id.seek_bar_opacity;
            // Same inferred-type rule as the other lookups; a plain SeekBar under seek_bar_opacity
            // would fail here rather than bind.
            SeslSeekBar seekBarOpacity = ViewBindings.findChildViewById(rootView, id);
            if (seekBarOpacity == null) {
                break missingId;
            }

            id = R.id.opacity_percent;
            TextView opacityPercent = ViewBindings.findChildViewById(rootView, id);
            if (opacityPercent == null) {
                break missingId;
            }

            id = R.id.counterclockwise_rotate_image;
            ImageView counterclockwiseRotateImage = ViewBindings.findChildViewById(rootView, id);
            if (counterclockwiseRotateImage == null) {
                break missingId;
            }

            id = R.id.clockwise_rotate_image;
            ImageView clockwiseRotateImage = ViewBindings.findChildViewById(rootView, id);
            if (clockwiseRotateImage == null) {
                break missingId;
            }

            id = R.id.reverse_left_right_image;
            ImageView reverseLeftRightImage = ViewBindings.findChildViewById(rootView, id);
            if (reverseLeftRightImage == null) {
                break missingId;
            }

            id = R.id.reverse_up_down_image;
            ImageView reverseUpDownImage = ViewBindings.findChildViewById(rootView, id);
            if (reverseUpDownImage == null) {
                break missingId;
            }

            id = R.id.make_sketch_layout;
            LinearLayout makeSketchLayout = ViewBindings.findChildViewById(rootView, id);
            if (makeSketchLayout == null) {
                break missingId;
            }

            id = R.id.contrast;
            FrameLayout contrast = ViewBindings.findChildViewById(rootView, id);
            if (contrast == null) {
                break missingId;
            }

            id = R.id.contrast_text;
            TextView contrastText = ViewBindings.findChildViewById(rootView, id);
            if (contrastText == null) {
                break missingId;
            }

            id = R.id.line_color;
            FrameLayout lineColor = ViewBindings.findChildViewById(rootView, id);
            if (lineColor == null) {
                break missingId;
            }

            id = R.id.line_color_text;
            TextView lineColorText = ViewBindings.findChildViewById(rootView, id);
            if (lineColorText == null) {
                break missingId;
            }

            id = R.id.contrast_layout;
            LinearLayout contrastLayout = ViewBindings.findChildViewById(rootView, id);
            if (contrastLayout == null) {
                break missingId;
            }

            id = R.id.seekbar_contrast;
            SeslSeekBar seekbarContrast = ViewBindings.findChildViewById(rootView, id);
            if (seekbarContrast == null) {
                break missingId;
            }

            id = R.id.contrast_percent;
            TextView contrastPercent = ViewBindings.findChildViewById(rootView, id);
            if (contrastPercent == null) {
                break missingId;
            }

            id = R.id.line_color_layout;
            // Last of the 26 lookups; passing this check means every required view exists.
            PhotoDrawingImageCropColorView lineColorLayout = ViewBindings.findChildViewById(rootView, id);
            if (lineColorLayout == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all lookups succeed, so a root of
            // another class fails here with ClassCastException, not with the missing-view message.
            return new ActivityPhotoDrawingImageCropBinding((LinearLayout) rootView,
                    toolbar,
                    edit,
                    editText,
                    makeSketch,
                    makeSketchText,
                    photoDrawingLayout,
                    cropImage,
                    sketchImageLayout,
                    backgroundImage,
                    sketchImage,
                    editLayout,
                    seekBarOpacity,
                    opacityPercent,
                    counterclockwiseRotateImage,
                    clockwiseRotateImage,
                    reverseLeftRightImage,
                    reverseUpDownImage,
                    makeSketchLayout,
                    contrast,
                    contrastText,
                    lineColor,
                    lineColorText,
                    contrastLayout,
                    seekbarContrast,
                    contrastPercent,
                    lineColorLayout);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name so the message identifies the view in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
