/*
 * Inflates the intro coloring palette layout into this LinearLayout and turns each
 * ConstraintLayout child of colorPalette into a color swatch. The first child of each swatch is an
 * ImageView whose tag holds a color string. That color tints the ImageView's background and, on
 * click, is parsed and passed to the OnColorSelectListener. One selection index, checkedIndex,
 * marks the chosen swatch with the done_selected image and clears the previous mark. It starts at
 * 1 and survives save and restore through a Bundle that wraps the superclass state. setDisable
 * hides the palette while it keeps its space.
 */
package com.sec.penup.ui.setup;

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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.sec.penup.R;
import com.sec.penup.databinding.IntroColoringPaletteBinding;
import com.sec.penup.common.tools.AccessibilityUtils;
import com.sec.penup.common.tools.PLog;

public class IntroColoringPaletteView extends LinearLayout {
    private static final String logTag = IntroColoringPaletteView.class.getCanonicalName();

    private IntroColoringPaletteBinding binding;
    /**
     * Child position inside colorPalette, not a color number. Children that are not
     * ConstraintLayout still count toward positions. It is 0 until the first successful
     * setChecked.
     */
    private int checkedIndex;
    private OnColorSelectListener colorSelectListener;

    public IntroColoringPaletteView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    private void initView(Context context) {
        PLog.log(logTag, PLog.LogCategory.UI, "on init DrawColorView");
        // Attaching to this view makes the palette's views children of this LinearLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.intro_coloring_palette, this, true);

        setupColorViews();
        // Child 1 starts selected. If child 1 is not a ConstraintLayout, nothing is marked and
        // checkedIndex stays 0.
        setChecked(1);

        setPaletteDescriptions();

    }

    private void setPaletteDescriptions() {
        // Each swatch gets its color name and a "double tap to apply" hint as accessibility text.
        AccessibilityUtils.setAccessibilityInfo(binding.colorRed, getResources().getString(R.string.pen_palette_color_red), getResources().getString(R.string.double_tap_to_apply));
        AccessibilityUtils.setAccessibilityInfo(binding.colorOrangeade, getResources().getString(R.string.pen_palette_color_orangeade), getResources().getString(R.string.double_tap_to_apply));
        AccessibilityUtils.setAccessibilityInfo(binding.colorYellow, getResources().getString(R.string.pen_palette_color_yellow), getResources().getString(R.string.double_tap_to_apply));
        AccessibilityUtils.setAccessibilityInfo(binding.colorGreen, getResources().getString(R.string.pen_palette_color_green), getResources().getString(R.string.double_tap_to_apply));
        AccessibilityUtils.setAccessibilityInfo(binding.colorNorseBlue, getResources().getString(R.string.pen_palette_color_norse_blue), getResources().getString(R.string.double_tap_to_apply));
        AccessibilityUtils.setAccessibilityInfo(binding.colorRoyalBlue, getResources().getString(R.string.pen_palette_color_royal_blue), getResources().getString(R.string.double_tap_to_apply));
        AccessibilityUtils.setAccessibilityInfo(binding.colorUltraViolet, getResources().getString(R.string.pen_palette_color_ultra_violet), getResources().getString(R.string.double_tap_to_apply));
        AccessibilityUtils.setAccessibilityInfo(binding.colorBlack, getResources().getString(R.string.pen_palette_color_black), getResources().getString(R.string.double_tap_to_apply));
    }

    private void onColorClicked(int index, View view) {
        // The mark moves before the listener is called, so checkedIndex already points at the
        // clicked swatch when the color is delivered.
        setChecked(index);
        if (colorSelectListener != null) {
            // The tag must be a string Color.parseColor accepts, such as "#RRGGBB". It is parsed
            // again on every click rather than cached.
            colorSelectListener.onColorSelected(
                    Color.parseColor(view.getTag().toString()));
        }
    }

    private void clearCheckedIcon(int index) {
        // ViewGroup.getChildAt returns null for an out-of-range index, which fails instanceof, so
        // an invalid index is a no-op. setImageResource(0) removes the check image.
        if (binding.colorPalette.getChildAt(index) instanceof ConstraintLayout) {
            ((ImageView) ((ConstraintLayout) binding.colorPalette.getChildAt(index)).getChildAt(0)).setImageResource(0);
        }
    }

    public void setupColorViews() {
        int childCount = binding.colorPalette.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (binding.colorPalette.getChildAt(i) instanceof ConstraintLayout) {
                ImageView imageView = (ImageView) ((ConstraintLayout) binding.colorPalette.getChildAt(i)).getChildAt(0);
                // MULTIPLY tints the background drawable with the tag's color.
                imageView.getBackground().setColorFilter(Color.parseColor(imageView.getTag().toString()), PorterDuff.Mode.MULTIPLY);
                // The loop variable is copied into a local the lambda can capture, so each click
                // reports its own child position.
                int index = i;
                imageView.setOnClickListener(view -> onColorClicked(index, view));
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            Parcelable colorViewState = bundle.getParcelable("tag_instance_state");
            // getInt falls back to 0 when the key is missing. setChecked clears the current mark,
            // initially child 1, before marking the saved one.
            setChecked(bundle.getInt("tag_current_color"));
            // The superclass gets back the state it saved, not the wrapping Bundle.
            super.onRestoreInstanceState(colorViewState);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("tag_instance_state", super.onSaveInstanceState());
        bundle.putInt("tag_current_color", checkedIndex);
        return bundle;
    }

    public void setChecked(int index) {
        // An index that is not a ConstraintLayout child changes nothing: the old mark stays and
        // checkedIndex is kept. Example: with 1 checked, setChecked(3) clears child 1's image,
        // sets checkedIndex to 3 and marks child 3. Passing the current index clears and then
        // re-marks the same swatch.
        if (binding.colorPalette.getChildAt(index) instanceof ConstraintLayout) {
            clearCheckedIcon(checkedIndex);
            checkedIndex = index;
            ((ImageView) ((ConstraintLayout) binding.colorPalette.getChildAt(index)).getChildAt(0)).setImageResource(R.drawable.done_selected);
        }
    }

    public void setDisable(boolean disable) {
        // INVISIBLE hides the swatches but keeps their layout space, unlike GONE.
        binding.colorPalette.setVisibility(disable ? INVISIBLE : VISIBLE);
    }

    public void setOnColorSelectListener(OnColorSelectListener listener) {
        // Only one listener is held; a new call replaces it, and null stops notifications because
        // onColorClicked checks for null.
        colorSelectListener = listener;
    }

    public interface OnColorSelectListener {
        /**
         * Receives the color int produced by Color.parseColor from the clicked swatch's tag.
         */
        void onColorSelected(int color);
    }

}
