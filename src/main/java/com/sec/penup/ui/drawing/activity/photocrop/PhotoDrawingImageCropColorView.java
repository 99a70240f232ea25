/*
 * Shows a row of color choices and tracks which child of the selector layout carries the selection
 * mark. A change of selection clears the old child's mark and accessibility label before marking
 * the new one. The chosen child index is saved in a Bundle that wraps the parent's state.
 */
package com.sec.penup.ui.drawing.activity.photocrop;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sec.penup.R;
import com.sec.penup.common.tools.AccessibilityUtils;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog;

import compat.ColorResolver;

public class PhotoDrawingImageCropColorView extends LinearLayout {
    /**
     * Five spoken color names. Since updateColorDescription divides the position by 2, child
     * positions 0 through 9 are covered, and position 10 or more would index past the array.
     */
    public static final int[] colorResIds = {R.string.pen_palette_color_dark_gray, R.string.pen_palette_color_cafe_noir, R.string.pen_palette_color_spinach_green, R.string.pen_palette_color_cornflower_blue, R.string.color_palette};
    public final LinearLayout colorSelectorLayout;
    /**
     * Child index in colorSelectorLayout, not a color value; it starts at 0.
     */
    public int selectedPosition;

    public PhotoDrawingImageCropColorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        PLog.logInfo("com.sec.penup.ui.drawing.activity.photocrop.PhotoDrawingImageCropColorView", PLog.LogCategory.UI, "on init PhotoDrawingImageCropColorView");
        // The layout is attached to this view, so the lookup below finds the selector inside it.
        LayoutInflater.from(context).inflate(R.layout.photo_drawing_image_crop_color_footer, this, true);
        this.colorSelectorLayout = (LinearLayout) findViewById(R.id.color_selector_layout);
        this.selectedPosition = 0;
    }

    public final void updateColorDescription(View view, int position, boolean selected) {
        // Each color name covers two child positions of the selector layout
        int nameResId = colorResIds[position / 2];
        String string = getContext().getString(nameResId);
        // For position 5 selected, this reads colorResIds[2] and puts the selected text plus a
        // comma and space before that third name.
        if (selected) {
            string = getContext().getString(R.string.selected) + ", " + string;
        }
        AccessibilityUtils.setButtonAccessibilityLabel(view, string);
    }

    public int getDefaultColor() {
        return ColorResolver.getColor(CommonUtils.getInstance().getApplicationContext(), R.color.photo_drawing_crop_color_selector_1);
    }

    public int getSelectedPotion() {
        return this.selectedPosition;
    }

    @Override // android.view.View
    public final void onRestoreInstanceState(Parcelable parcelable) {
        // Only a Bundle is unwrapped: the stored index is selected again and the inner parent
        // state goes to super, while any other Parcelable goes to super as it is.
        if (parcelable instanceof Bundle) {
            Bundle bundle = (Bundle) parcelable;
            parcelable = bundle.getParcelable("tag_instance_state");
            setChecked(bundle.getInt("tag_current_color"));
        }
        super.onRestoreInstanceState(parcelable);
    }

    @Override // android.view.View
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("tag_instance_state", super.onSaveInstanceState());
        bundle.putInt("tag_current_color", this.selectedPosition);
        return bundle;
    }

    public void setChecked(int position) {
        // Every child must be an ImageView and position must be a valid child index, or the cast
        // or getChildAt's null result throws.
        ImageView imageView = (ImageView) this.colorSelectorLayout.getChildAt(this.selectedPosition);
        imageView.setImageResource(0);
        updateColorDescription(imageView, this.selectedPosition, false);
        this.selectedPosition = position;
        ImageView selectedView = (ImageView) this.colorSelectorLayout.getChildAt(position);
        selectedView.setImageResource(R.drawable.penup_artwork_ic_color_select);
        updateColorDescription(selectedView, this.selectedPosition, true);
    }

    public void setDisable(boolean disabled) {
        // INVISIBLE hides the choices but keeps their space in the layout.
        if (disabled) {
            this.colorSelectorLayout.setVisibility(View.INVISIBLE);
        } else {
            this.colorSelectorLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setChecked(View view) {
        ImageView imageView = (ImageView) this.colorSelectorLayout.getChildAt(this.selectedPosition);
        imageView.setImageResource(0);
        updateColorDescription(imageView, this.selectedPosition, false);
        // Matching is by identity. A view outside the layout leaves selectedPosition unchanged
        // even though the old child was already cleared, and it still gets the mark if it is an
        // ImageView.
        int index = 0;
        while (true) {
            if (index < this.colorSelectorLayout.getChildCount()) {
                if (view == this.colorSelectorLayout.getChildAt(index)) {
                    this.selectedPosition = index;
                    updateColorDescription(view, index, true);
                    break;
                }
                index++;
            } else {
                break;
            }
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(R.drawable.penup_artwork_ic_color_select);
        }
    }
}
