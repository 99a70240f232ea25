/*
 * Holds the views of the save-as-image screen: the rotate and flip images, the crop area, the free
 * and four fixed ratio choices with their labels, and the JPG and PNG options. The constructor
 * alone builds it, storing each argument in the field of the same name; it performs no lookup and
 * no check. The caller must find every view itself and pass them in the order of the parameters.
 */
package com.sec.penup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** The views of activity_save_as_image that the save-as-image screen binds; arguments in the order of their ids. */
public final class ActivitySaveAsImageBinding {

    /**
     * The layout's root view, reachable directly as a public field.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView clockwiseRotateImage;

    @NonNull
    public final ImageView counterclockwiseRotateImage;

    @NonNull
    public final RelativeLayout cropDrawingLayout;

    @NonNull
    public final View editAppBar;

    /**
     * The free ratio choice; it and the four ratio items below each pair a LinearLayout with a
     * TextView label, ratio1 with ratio1Text and so on.
     */
    @NonNull
    public final LinearLayout free;

    @NonNull
    public final TextView freeText;

    /**
     * jpgImage and pngImage are both TextView, so swapping them at the constructor call still
     * compiles.
     */
    @NonNull
    public final TextView jpgImage;

    @NonNull
    public final TextView pngImage;

    @NonNull
    public final LinearLayout ratio1;

    @NonNull
    public final TextView ratio1Text;

    @NonNull
    public final LinearLayout ratio2;

    @NonNull
    public final TextView ratio2Text;

    @NonNull
    public final LinearLayout ratio3;

    @NonNull
    public final TextView ratio3Text;

    @NonNull
    public final LinearLayout ratio4;

    @NonNull
    public final TextView ratio4Text;

    @NonNull
    public final LinearLayout ratioLayout;

    @NonNull
    public final ImageView reverseLeftRightImage;

    @NonNull
    public final ImageView reverseUpDownImage;

    public ActivitySaveAsImageBinding(@NonNull LinearLayout root, @NonNull ImageView clockwiseRotateImage,
            @NonNull ImageView counterclockwiseRotateImage, @NonNull RelativeLayout cropDrawingLayout,
            @NonNull View editAppBar, @NonNull LinearLayout free, @NonNull TextView freeText,
            @NonNull TextView jpgImage, @NonNull TextView pngImage, @NonNull LinearLayout ratio1,
            @NonNull TextView ratio1Text, @NonNull LinearLayout ratio2, @NonNull TextView ratio2Text,
            @NonNull LinearLayout ratio3, @NonNull TextView ratio3Text, @NonNull LinearLayout ratio4,
            @NonNull TextView ratio4Text, @NonNull LinearLayout ratioLayout,
            @NonNull ImageView reverseLeftRightImage, @NonNull ImageView reverseUpDownImage) {
        this.root = root;
        this.clockwiseRotateImage = clockwiseRotateImage;
        this.counterclockwiseRotateImage = counterclockwiseRotateImage;
        this.cropDrawingLayout = cropDrawingLayout;
        this.editAppBar = editAppBar;
        this.free = free;
        this.freeText = freeText;
        this.jpgImage = jpgImage;
        this.pngImage = pngImage;
        this.ratio1 = ratio1;
        this.ratio1Text = ratio1Text;
        this.ratio2 = ratio2;
        this.ratio2Text = ratio2Text;
        this.ratio3 = ratio3;
        this.ratio3Text = ratio3Text;
        this.ratio4 = ratio4;
        this.ratio4Text = ratio4Text;
        this.ratioLayout = ratioLayout;
        this.reverseLeftRightImage = reverseLeftRightImage;
        this.reverseUpDownImage = reverseUpDownImage;
    }
}
