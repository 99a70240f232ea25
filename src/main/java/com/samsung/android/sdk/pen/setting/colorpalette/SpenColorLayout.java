package com.samsung.android.sdk.pen.setting.colorpalette;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The colour bar of the basic-painting pen settings: an eyedropper button, the palette's colour
 * chips and an RGB (colour setting) button in a row. A tap on a chip selects it, reports the
 * colour as HSV to the colour-change listener and its position to the colour-button listener; the
 * two buttons report TYPE_EYEDROPPER / TYPE_RGB to the action-button listener. The layout keeps
 * the palette, the selected colour and the recently used colours.
 */
public class SpenColorLayout extends LinearLayout {
    public static final int TYPE_EYEDROPPER = 2;
    public static final int TYPE_RGB = 3;
    /** colorUIInfo of a colour that is not one of the palette chips (picked or set elsewhere). */
    public static final int COLOR_UI_CUSTOM = -1;
    private static final int MAX_RECENT = 5;
    private static final int CHIP_DP = 32;
    private static final int CHIP_MARGIN_DP = 4;

    public interface OnColorButtonClickListener {
        void onButtonClick(int toolType);
    }

    public interface OnColorButtonSelectListener {
        void onColorSelected(int position);
    }

    private final List<Integer> mPalette = new ArrayList<>();
    private final List<float[]> mRecentColors = new ArrayList<>();
    private final List<View> mChips = new ArrayList<>();
    private ImageButton mEyedropperButton;
    private ImageButton mRgbButton;
    private LinearLayout mChipContainer;
    private OnColorButtonClickListener mActionButtonListener;
    private OnColorChangeListener mColorChangeListener;
    private OnColorButtonSelectListener mColorButtonListener;
    private int mSelectedPosition = -1;
    private final float[] mCurrentHsv = new float[]{0f, 0f, 0f};
    private int mCurrentColorUIInfo = COLOR_UI_CUSTOM;

    public SpenColorLayout(Context context) {
        this(context, null);
    }

    public SpenColorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = dp(CHIP_DP);

        mEyedropperButton = new ImageButton(context);
        mEyedropperButton.setImageResource(android.R.drawable.ic_menu_edit);
        mEyedropperButton.setBackground(null);
        mEyedropperButton.setOnClickListener(v -> notifyButton(TYPE_EYEDROPPER));
        addView(mEyedropperButton, new LayoutParams(size, size));

        mChipContainer = new LinearLayout(context);
        mChipContainer.setOrientation(HORIZONTAL);
        mChipContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(mChipContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mRgbButton = new ImageButton(context);
        mRgbButton.setImageResource(android.R.drawable.ic_menu_manage);
        mRgbButton.setBackground(null);
        mRgbButton.setOnClickListener(v -> notifyButton(TYPE_RGB));
        addView(mRgbButton, new LayoutParams(size, size));
    }

    public void setOnActionButtonListener(OnColorButtonClickListener listener) {
        mActionButtonListener = listener;
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        mColorChangeListener = listener;
    }

    public void setOnColorButtonListener(OnColorButtonSelectListener listener) {
        mColorButtonListener = listener;
    }

    /**
     * The palette entries, in order: ARGB colours get a chip each (palette ids, which have no
     * alpha bits, are kept but not shown); the selection is kept by value.
     */
    public void setPaletteList(List<Integer> colors) {
        int selectedColor = mSelectedPosition >= 0 && mSelectedPosition < mPalette.size()
                ? mPalette.get(mSelectedPosition) : 0;
        boolean hadSelection = mSelectedPosition >= 0;
        mPalette.clear();
        if (colors != null) {
            for (Integer c : colors) {
                if (c != null) {
                    mPalette.add(c);
                }
            }
        }
        mChipContainer.removeAllViews();
        mChips.clear();
        int size = dp(CHIP_DP);
        int margin = dp(CHIP_MARGIN_DP);
        for (int i = 0; i < mPalette.size(); i++) {
            final int position = i;
            View chip = new View(getContext());
            // an entry without alpha bits is a palette id, not a colour: it keeps its place but
            // shows no chip
            boolean isColor = (mPalette.get(i) >>> 24) != 0;
            chip.setVisibility(isColor ? VISIBLE : GONE);
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(mPalette.get(i));
            chip.setBackground(d);
            chip.setClickable(true);
            chip.setContentDescription(String.format("#%06X", mPalette.get(i) & 0xFFFFFF));
            chip.setOnClickListener(v -> selectChip(position, true));
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMarginStart(margin);
            lp.setMarginEnd(margin);
            mChipContainer.addView(chip, lp);
            mChips.add(chip);
        }
        mSelectedPosition = hadSelection ? mPalette.indexOf(selectedColor) : -1;
        updateSelection();
    }

    public List<Integer> getPaletteList() {
        return Collections.unmodifiableList(mPalette);
    }

    /**
     * A copy of the palette entries, kept by the drawing screen across a layout change and given
     * back through setPalette.
     */
    public List<Integer> getPalette() {
        return new ArrayList<>(mPalette);
    }

    public void setPalette(List<Integer> colors) {
        setPaletteList(colors);
    }

    /**
     * Shows the pen's colour: colorUIInfo is the palette position it came from (or
     * COLOR_UI_CUSTOM); a colour outside the palette selects no chip unless it equals one.
     */
    public void setColor(int colorUIInfo, float[] hsv) {
        if (hsv != null && hsv.length >= 3) {
            System.arraycopy(hsv, 0, mCurrentHsv, 0, 3);
        }
        mCurrentColorUIInfo = colorUIInfo;
        int color = Color.HSVToColor(mCurrentHsv);
        if (colorUIInfo >= 0 && colorUIInfo < mPalette.size()
                && (mPalette.get(colorUIInfo) | 0xFF000000) == color) {
            mSelectedPosition = colorUIInfo;
        } else {
            mSelectedPosition = -1;
            for (int i = 0; i < mPalette.size(); i++) {
                if ((mPalette.get(i) | 0xFF000000) == color) {
                    mSelectedPosition = i;
                    break;
                }
            }
        }
        updateSelection();
    }

    public int getColor() {
        return Color.HSVToColor(mCurrentHsv);
    }

    public int getColorUIInfo() {
        return mCurrentColorUIInfo;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /** Puts hsv first in the recently used colours (a repeat moves up), keeping the last five. */
    public void addRecentColor(float[] hsv) {
        if (hsv == null || hsv.length < 3) {
            return;
        }
        int color = Color.HSVToColor(hsv);
        for (int i = mRecentColors.size() - 1; i >= 0; i--) {
            if (Color.HSVToColor(mRecentColors.get(i)) == color) {
                mRecentColors.remove(i);
            }
        }
        mRecentColors.add(0, new float[]{hsv[0], hsv[1], hsv[2]});
        while (mRecentColors.size() > MAX_RECENT) {
            mRecentColors.remove(mRecentColors.size() - 1);
        }
    }

    /** The recently used colours, newest first, as ARGB. */
    public List<Integer> getRecentColors() {
        List<Integer> out = new ArrayList<>();
        for (float[] hsv : mRecentColors) {
            out.add(Color.HSVToColor(hsv));
        }
        return out;
    }

    /** The layout's current flip in degrees: 1 = around the y axis, otherwise around the x axis. */
    public float getFlip(int axis) {
        return axis == 1 ? getRotationY() : getRotationX();
    }

    private void selectChip(int position, boolean fromUser) {
        if (position < 0 || position >= mPalette.size()) {
            return;
        }
        mSelectedPosition = position;
        mCurrentColorUIInfo = position;
        Color.colorToHSV(mPalette.get(position), mCurrentHsv);
        updateSelection();
        if (fromUser) {
            if (mColorChangeListener != null) {
                mColorChangeListener.onColorChanged(position, new float[]{mCurrentHsv[0], mCurrentHsv[1], mCurrentHsv[2]});
            }
            if (mColorButtonListener != null) {
                mColorButtonListener.onColorSelected(position);
            }
        }
    }

    private void updateSelection() {
        int stroke = dp(2);
        for (int i = 0; i < mChips.size(); i++) {
            View chip = mChips.get(i);
            boolean selected = i == mSelectedPosition;
            chip.setSelected(selected);
            if (chip.getBackground() instanceof GradientDrawable) {
                ((GradientDrawable) chip.getBackground()).setStroke(selected ? stroke : 0, Color.DKGRAY);
            }
        }
    }

    private void notifyButton(int type) {
        if (mActionButtonListener != null) {
            mActionButtonListener.onButtonClick(type);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
