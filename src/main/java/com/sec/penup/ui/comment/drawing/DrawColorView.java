/*
 * Shows a row of color swatches for the drawing tools and marks one as chosen. applyColorTags
 * tints each swatch with the color string in its tag, then sets accessibility labels and hints.
 * setChecked moves the check image from the previous swatch to a new one and records it in
 * checkedIndex, which is saved and restored with the view state. On configuration change the
 * swatch size is reread from resources, and setDisable hides the whole palette while keeping its
 * space.
 */
package com.sec.penup.ui.comment.drawing;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;

public class DrawColorView extends LinearLayout {
    public static final String TAG = "com.sec.penup.ui.comment.drawing.DrawColorView";

    /**
     * Parent of the swatches; indexes given to setChecked and clearSelection are child positions
     * in this layout, and the child at such a position must be an ImageView or the cast fails.
     */
    public ConstraintLayout paintColors;
    public ImageView redView;
    public ImageView orangeView;
    public ImageView yellowView;
    public ImageView greenView;
    public ImageView blueView;
    public ImageView blackView;
    /**
     * Child position of the swatch now showing the check image; starts at 0 and is the value saved
     * with the view state.
     */
    public int checkedIndex;

    public DrawColorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public final void initView(Context context) {
        PLog.i(TAG, PLog.LogCategory.UI, "on init DrawColorView");

        // With attachToRoot true the returned view is this LinearLayout itself, so the lookups
        // below search the newly inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.draw_color_footer, this, true);

        paintColors = view.findViewById(R.id.paint_colors);
        redView = view.findViewById(R.id.draw_color_footer_color_red);
        orangeView = view.findViewById(R.id.draw_color_footer_color_orange);
        yellowView = view.findViewById(R.id.draw_color_footer_color_yellow);
        greenView = view.findViewById(R.id.draw_color_footer_color_green);
        blueView = view.findViewById(R.id.draw_color_footer_color_blue);
        blackView = view.findViewById(R.id.draw_color_footer_color_black);

        checkedIndex = 0;
    }

    public final void setColorDescriptions() {
        // Each swatch gets its color name as label and the same double-tap hint; the six views
        // must already have been found by initView.
        if (getContext() != null) {
            DisplayUtils.setAccessibilityLabelWithHint(redView, getResources().getString(R.string.pen_palette_color_red), getResources().getString(R.string.double_tap_to_apply));
            DisplayUtils.setAccessibilityLabelWithHint(orangeView, getResources().getString(R.string.pen_palette_color_orange), getResources().getString(R.string.double_tap_to_apply));
            DisplayUtils.setAccessibilityLabelWithHint(yellowView, getResources().getString(R.string.pen_palette_color_yellow), getResources().getString(R.string.double_tap_to_apply));
            DisplayUtils.setAccessibilityLabelWithHint(greenView, getResources().getString(R.string.pen_palette_color_green), getResources().getString(R.string.double_tap_to_apply));
            DisplayUtils.setAccessibilityLabelWithHint(blueView, getResources().getString(R.string.pen_palette_color_blue), getResources().getString(R.string.double_tap_to_apply));
            DisplayUtils.setAccessibilityLabelWithHint(blackView, getResources().getString(R.string.pen_palette_color_black), getResources().getString(R.string.double_tap_to_apply));
        }
    }

    public void applyColorTags() {
        // Only ImageView children are tinted; each tag must hold a string Color.parseColor
        // accepts, such as "#FF0000", or parseColor throws. MULTIPLY blends that color into the
        // swatch background.
        for (int i = 0; i < paintColors.getChildCount(); i++) {
            if (paintColors.getChildAt(i) instanceof ImageView) {
                ImageView colorView = (ImageView) paintColors.getChildAt(i);
                colorView.getBackground().setColorFilter(Color.parseColor(colorView.getTag().toString()), PorterDuff.Mode.MULTIPLY);
            }
        }

        setColorDescriptions();
    }

    public final void clearSelection(int index) {
        ImageView selectedColorView = (ImageView) paintColors.getChildAt(index);
        // Resource id 0 removes the image, dropping the check mark and leaving only the tinted
        // background.
        selectedColorView.setImageResource(0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The size comes from a dimension resource that can differ per configuration;
        // getLayoutParams returns the same object each time, so the height and width writes below
        // change one params instance per swatch.
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.drawing_comment_color_size);
        ViewGroup.LayoutParams redLayoutParams = redView.getLayoutParams();
        redView.getLayoutParams().height = size;
        redLayoutParams.width = size;

        ViewGroup.LayoutParams orangeLayoutParams = orangeView.getLayoutParams();
        orangeView.getLayoutParams().height = size;
        orangeLayoutParams.width = size;

        ViewGroup.LayoutParams yellowLayoutParams = yellowView.getLayoutParams();
        yellowView.getLayoutParams().height = size;
        yellowLayoutParams.width = size;

        ViewGroup.LayoutParams greenLayoutParams = greenView.getLayoutParams();
        greenView.getLayoutParams().height = size;
        greenLayoutParams.width = size;

        ViewGroup.LayoutParams blueViewLayoutParams = blueView.getLayoutParams();
        blueView.getLayoutParams().height = size;
        blueViewLayoutParams.width = size;

        ViewGroup.LayoutParams blackLayoutParams = blackView.getLayoutParams();
        blackView.getLayoutParams().height = size;
        blackLayoutParams.width = size;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Reads the keys written by onSaveInstanceState and restores the check mark before
            // handing the nested state to the superclass.
            Parcelable superState = bundle.getParcelable("tag_instance_state");
            int currentIndex = bundle.getInt("tag_current_color");
            setChecked(currentIndex);
            super.onRestoreInstanceState(superState);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("tag_instance_state", super.onSaveInstanceState());
        bundle.putInt("tag_current_color", checkedIndex);
        return bundle;
    }

    public void setChecked(int index) {
        // The old swatch is cleared first so at most one shows the check; on the first call
        // checkedIndex is 0, so swatch 0 is cleared even if it was never checked.
        clearSelection(checkedIndex);
        checkedIndex = index;
        ImageView selectedColorView = (ImageView) paintColors.getChildAt(index);
        selectedColorView.setImageResource(R.drawable.penup_artwork_ic_color_select);
    }

    public void setDisable(boolean isDrawingTypeEraser) {
        // INVISIBLE, unlike GONE, keeps the palette's space, so nearby tools do not shift when the
        // eraser is chosen.
        paintColors.setVisibility(isDrawingTypeEraser ? View.INVISIBLE : View.VISIBLE);
    }
}
