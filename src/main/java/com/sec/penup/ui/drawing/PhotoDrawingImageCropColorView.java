/*
 * Keeps a row of colour swatch image views inflated from a layout and marks one as checked. The
 * mark is a select icon set as the swatch's image, and the icon is cleared from the swatch checked
 * before. The checked position is a child index in colorSelectorLayout, starting at 0, and it is
 * written to and read back from the saved state bundle. setOnColorClickListener tints each
 * swatch's background from a colour string in its tag, attaches the click listener, and redraws
 * the current mark.
 */
package com.sec.penup.ui.drawing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;

import compat.ColorResolver;

public class PhotoDrawingImageCropColorView extends LinearLayout {
    public static final String TAG = PhotoDrawingImageCropColorView.class.getCanonicalName();

    public LinearLayout colorSelectorLayout;

    /**
     * Index of the checked child in colorSelectorLayout; every method here treats that child as an
     * ImageView.
     */
    public int checkedIndex;

    public PhotoDrawingImageCropColorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public final void init(Context context) {

        PLog.logInfo(TAG, PLog.LogCategory.UI, "on init PhotoDrawingImageCropColorView");
        LayoutInflater.from(context).inflate(R.layout.photo_drawing_image_crop_color_footer, this, true);

        colorSelectorLayout = (LinearLayout) findViewById(R.id.color_selector_layout);

        checkedIndex = 0;
    }

    public void setChecked(int index) {
        // The old mark is removed first, so only the new index carries the select icon.
        clearCheckedImage(checkedIndex);

        checkedIndex = index;
        ImageView imageView = (ImageView) colorSelectorLayout.getChildAt(index);
        imageView.setImageResource(R.drawable.penup_artwork_ic_color_select);
    }

    public void setChecked(View view) {
        clearCheckedImage(checkedIndex);

        // Looks up the view's child index; a view not found in the row leaves checkedIndex as it
        // was.
        for (int i = 0; i < colorSelectorLayout.getChildCount(); i++) {
            if (view == colorSelectorLayout.getChildAt(i)) {
                checkedIndex = i;
                break;
            }
        }

        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(R.drawable.penup_artwork_ic_color_select);
        }
    }

    public void setOnColorClickListener(OnClickListener listener) {

        for (int i = 0; i < colorSelectorLayout.getChildCount(); i++) {
            View child = colorSelectorLayout.getChildAt(i);
            if (child instanceof ImageView) {
                ImageView colorButton = (ImageView) child;
                if (colorButton.getTag() != null) {
                    try {
                        // A tag such as "#3366FF" is parsed and multiplied over the background;
                        // mutate() gives this button its own drawable, so the tint does not spread
                        // to others that share it.
                        colorButton.getBackground().mutate().setColorFilter(Color.parseColor(colorButton.getTag().toString()), PorterDuff.Mode.MULTIPLY);
                    } catch (Exception e) {
                        // tag is not a parsable color; keep the default background
                    }
                }
                colorButton.setOnClickListener(listener);
            }
        }

        // Redraws the mark for the current index once every swatch is set up.
        setChecked(checkedIndex);
    }

    public boolean isColorViewChecked(View view) {
        return view == colorSelectorLayout.getChildAt(checkedIndex);
    }

    public final void clearCheckedImage(int index) {
        ImageView imageView = (ImageView) colorSelectorLayout.getChildAt(index);
        imageView.setImageResource(0); // Remove src
    }

    public void setCustomColor(int index, int color) {
        // An index of -1 is ignored and the current selection stays.
        if (index != -1) {
            setChecked(index);
            View child = colorSelectorLayout.getChildAt(index);
            // Only the swatch with id color_selector_5 keeps the custom colour, stored as an
            // Integer tag rather than the string tags parsed above.
            if (child == findViewById(R.id.color_selector_5)) {
                child.setTag(color);
            }
        }
    }

    public int getDefaultColor() {
        return ColorResolver.getColor(PenUpApp.getInstance().getApplicationContext(), R.color.photo_drawing_crop_color_selector_1);
    }

    public int getSelectedPotion() {
        return checkedIndex;
    }

    @Override
    public void onRestoreInstanceState(Parcelable savedState) {
        if (savedState instanceof Bundle) {
            final Bundle bundle = (Bundle) savedState;
            Parcelable baseState = bundle.getParcelable("tag_instance_state");
            // The checked index is restored from the bundle before the base state, which was saved
            // under its own key.
            setChecked(bundle.getInt("tag_current_color"));
            super.onRestoreInstanceState(baseState);
            return;
        }
        super.onRestoreInstanceState(savedState);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The base view state is nested in the bundle so onRestoreInstanceState can hand it back
        // to super.
        bundle.putParcelable("tag_instance_state", super.onSaveInstanceState());
        bundle.putInt("tag_current_color", checkedIndex);
        return bundle;
    }

    public void setDisable(boolean disable) {
        // INVISIBLE hides the swatches but keeps their space in the layout.
        colorSelectorLayout.setVisibility(disable ? View.INVISIBLE : View.VISIBLE);
    }
}
