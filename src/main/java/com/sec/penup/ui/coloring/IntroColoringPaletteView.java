/*
 * Shows a palette of color swatches and reports the color a user taps. Inflating the layout binds
 * the swatches. Each swatch's background is tinted from the color string in its tag, and each gets
 * a click handler that moves the check mark and passes the parsed color to an optional listener.
 * The checked swatch is tracked by its child index in paletteLayout and is marked by setting a
 * selection icon as its ImageView image; clearing a swatch removes that image. Construction checks
 * index 1 by default, and the checked index survives save and restore in a Bundle that wraps the
 * superclass state.
 */
package com.sec.penup.ui.coloring;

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
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.ToastUtils;
import com.sec.penup.databinding.IntroColoringPaletteBinding;

public class IntroColoringPaletteView extends LinearLayout {
    private OnColorSelectListener colorSelectListener;
    /**
     * Child index in paletteLayout of the swatch showing the selection icon; it keeps its starting
     * 0 unless a later setChecked hits a swatch wrapper.
     */
    private int checkedIndex = 0;
    private IntroColoringPaletteBinding binding;

    public IntroColoringPaletteView(Context context) {
        super(context);
        init(context);
    }

    public IntroColoringPaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IntroColoringPaletteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Removes the selection icon from the swatch at this index. Children that aren't
     * ConstraintLayout wrappers are ignored, and so are out-of-range indexes, where getChildAt
     * returns null.
     */
    private void clearCheck(int checkedIndex) {
        if (binding.paletteLayout.getChildAt(checkedIndex) instanceof ConstraintLayout) {
            ((ImageView) ((ConstraintLayout) binding.paletteLayout.getChildAt(checkedIndex)).getChildAt(0)).setImageResource(0);
        }
    }

    private void init(Context context) {
        PLog.debug("IntroColoringPaletteView", PLog.LogCategory.UI, "on init DrawColorView");
        // Inflation must come first because every later step reads binding.paletteLayout;
        // attaching to this view puts the inflated views directly under it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.intro_coloring_palette, this, true);
        setupColorViews();
        // The default selection is the second child, if it is a swatch wrapper.
        setChecked(1);
        setContentDescriptions();
    }

    private void setContentDescriptions() {
        ToastUtils.setContentDescription(binding.colorRed, getResources().getString(R.string.pen_palette_color_red), getResources().getString(R.string.double_tap_to_apply));
        ToastUtils.setContentDescription(binding.colorOrangeade, getResources().getString(R.string.pen_palette_color_orangeade), getResources().getString(R.string.double_tap_to_apply));
        ToastUtils.setContentDescription(binding.colorYellow, getResources().getString(R.string.pen_palette_color_yellow), getResources().getString(R.string.double_tap_to_apply));
        ToastUtils.setContentDescription(binding.colorGreen, getResources().getString(R.string.pen_palette_color_green), getResources().getString(R.string.double_tap_to_apply));
        ToastUtils.setContentDescription(binding.colorNorseBlue, getResources().getString(R.string.pen_palette_color_norse_blue), getResources().getString(R.string.double_tap_to_apply));
        ToastUtils.setContentDescription(binding.colorRoyalBlue, getResources().getString(R.string.pen_palette_color_royal_blue), getResources().getString(R.string.double_tap_to_apply));
        ToastUtils.setContentDescription(binding.colorUltraViolet, getResources().getString(R.string.pen_palette_color_ultra_violet), getResources().getString(R.string.double_tap_to_apply));
        ToastUtils.setContentDescription(binding.colorBlack, getResources().getString(R.string.pen_palette_color_black), getResources().getString(R.string.double_tap_to_apply));
    }

    /**
     * Each swatch is the first child of a ConstraintLayout in paletteLayout and carries its color
     * as a tag string that Color.parseColor accepts, such as "#FF0000". MULTIPLY tints the
     * background drawable with that color. Other children are skipped, and a tag that fails to
     * parse makes parseColor throw IllegalArgumentException.
     */
    public void setupColorViews() {
        int childCount = binding.paletteLayout.getChildCount();
        for (int position = 0; position < childCount; position++) {
            if (binding.paletteLayout.getChildAt(position) instanceof ConstraintLayout) {
                ImageView colorView = (ImageView) ((ConstraintLayout) binding.paletteLayout.getChildAt(position)).getChildAt(0);
                colorView.getBackground().setColorFilter(Color.parseColor(colorView.getTag().toString()),
                        PorterDuff.Mode.MULTIPLY);
                // Copied into a final local so each click listener captures its own loop position.
                final int index = position;
                colorView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setChecked(index);
                        if (colorSelectListener != null) {
                            // Reports the ARGB int parsed from the tapped view's tag; without a
                            // listener the tap still moves the check mark.
                            colorSelectListener.onColorSelected(Color.parseColor(v.getTag().toString()));
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle is unpacked here; any other state goes straight to the superclass.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;

            Parcelable instanceState = bundle.getParcelable("tag_instance_state");
            // Re-applies the saved check, replacing the default selection made in init.
            setChecked(bundle.getInt("tag_current_color"));
            super.onRestoreInstanceState(instanceState);
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The keys written here must match those read in onRestoreInstanceState.
        Bundle bundle = new Bundle();
        bundle.putParcelable("tag_instance_state", super.onSaveInstanceState());
        bundle.putInt("tag_current_color", this.checkedIndex);
        return bundle;
    }

    /**
     * Moves the selection icon without notifying the listener. An index that isn't a swatch
     * wrapper leaves the current check and checkedIndex unchanged. Example: with index 1 checked,
     * setChecked(3) clears child 1's image, stores 3 and sets the icon on child 3.
     */
    public void setChecked(int position) {
        if (binding.paletteLayout.getChildAt(position) instanceof ConstraintLayout) {
            clearCheck(this.checkedIndex);
            this.checkedIndex = position;
            ((ImageView) ((ConstraintLayout) binding.paletteLayout.getChildAt(this.checkedIndex)).getChildAt(0)).setImageResource(
                    R.drawable.icn_color_select);
        }

    }

    public void setDisable(boolean isDisabled) {
        // INVISIBLE keeps the palette's space in the layout while hiding it; only paletteLayout is
        // hidden, not this view.
        binding.paletteLayout.setVisibility(isDisabled ? LinearLayout.INVISIBLE : LinearLayout.VISIBLE);
    }

    public void setOnColorSelectListener(OnColorSelectListener listener) {
        this.colorSelectListener = listener;
    }

    public interface OnColorSelectListener {
        /**
         * Receives the selected color as a packed ARGB int from Color.parseColor.
         */
        void onColorSelected(int color);
    }
}
