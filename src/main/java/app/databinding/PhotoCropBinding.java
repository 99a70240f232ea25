/*
 * Abstract holder for the photo-crop screen's child views: buttons, labels, seek bars, layouts,
 * image views and a crop color view. It accepts no variables and observes no fields. Concrete
 * subclasses locate the views and pass them to the constructor, which stores each one in a final
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.drawing.activity.photocrop.PhotoDrawingImageCropColorView;

/**
 * All fields are set once in the constructor and are read-only afterwards.
 */
public abstract class PhotoCropBinding extends ViewDataBinding {

    public final ImageButton actionButton;

    public final TextView countView;

    public final PhotoDrawingImageCropColorView cropColorView;

    public final FrameLayout frameLayout;

    public final LinearLayout footerLayout;

    public final RelativeLayout headerLayout;

    public final TextView hintView;

    public final ImageButton imageButton;

    public final ImageView imageView;

    public final LinearLayout linearLayout;

    public final TextView infoView;

    public final TextView labelView;

    public final RelativeLayout overlayLayout;

    public final RelativeLayout relativeLayout;

    public final ImageButton secondaryActionButton;

    public final ImageView secondaryImageView;

    public final SeslSeekBar secondarySeekBar;

    public final ImageButton secondaryImageButton;

    public final SeslSeekBar seekBar;

    public final TextView subtitleView;

    public final TextView titleView;

    /**
     * The parameter order follows neither the field order nor the type groups, so a subclass must
     * pass views in exactly this sequence. Both ImageView parameters are easy to mix up, because
     * the first one is stored as secondaryImageView and the second as imageView.
     */
    public PhotoCropBinding(Object obj, View view, ImageButton imageButton, TextView hintView, RelativeLayout relativeLayout, TextView titleView, ImageButton secondaryImageButton, TextView subtitleView, LinearLayout linearLayout, TextView infoView, PhotoDrawingImageCropColorView cropColorView, TextView labelView, LinearLayout footerLayout, RelativeLayout headerLayout, RelativeLayout overlayLayout, ImageButton actionButton, ImageButton secondaryActionButton, SeslSeekBar seekBar, SeslSeekBar secondarySeekBar, TextView countView, ImageView imageView, ImageView imageView2, FrameLayout frameLayout) {
        // Zero observed local fields, so onFieldChange is never invoked.
        super(obj, view, 0);
        this.imageButton = imageButton;
        this.hintView = hintView;
        this.relativeLayout = relativeLayout;
        this.titleView = titleView;
        this.secondaryImageButton = secondaryImageButton;
        this.subtitleView = subtitleView;
        this.linearLayout = linearLayout;
        this.infoView = infoView;
        this.cropColorView = cropColorView;
        this.labelView = labelView;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.overlayLayout = overlayLayout;
        this.actionButton = actionButton;
        this.secondaryActionButton = secondaryActionButton;
        this.seekBar = seekBar;
        this.secondarySeekBar = secondarySeekBar;
        this.countView = countView;
        // The second ImageView parameter becomes imageView; in PhotoCropFullBinding that is slot
        // 29.
        this.imageView = imageView2;
        // The first ImageView parameter becomes secondaryImageView; in PhotoCropFullBinding that
        // is slot 30.
        this.secondaryImageView = imageView;
        this.frameLayout = frameLayout;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted by this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
