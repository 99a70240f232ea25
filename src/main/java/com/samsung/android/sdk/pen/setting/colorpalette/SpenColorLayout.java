package com.samsung.android.sdk.pen.setting.colorpalette;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.samsung.android.sdk.pen.setting.color.SpenColorPaletteData;
import com.samsung.android.sdk.pen.setting.color.SpenColorPaletteUtil;
import com.samsung.android.spen.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The colour bar of the basic-painting pen settings: an eyedropper button, the palettes' colour
 * chips, the custom colour chip and an RGB (colour setting) button in a row. The palette list holds
 * palette ids: each shows the colours of its colour table (SpenColorPaletteUtil), in order. A tap on
 * a colour chip selects it and reports the colour as HSV, with the chip's position, to the
 * colour-change listener; a tap on the custom colour chip reports its position (after the colour
 * chips) to the colour-button listener; the two buttons report TYPE_EYEDROPPER / TYPE_RGB to the
 * action-button listener. The layout keeps the palette, the selected colour and the recently used
 * colours.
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
    /** The colours of the chips, in order: the palettes' colours. */
    private final List<Integer> mChipColors = new ArrayList<>();
    private View mCustomChip;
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
     * The palette entries, in order: a palette id (1, 2, ...) puts its palette's colours in the bar,
     * an ARGB colour (with alpha bits) is a chip itself; the selection is kept by colour.
     */
    public void setPaletteList(List<Integer> colors) {
        int selectedColor = mSelectedPosition >= 0 && mSelectedPosition < mChipColors.size()
                ? mChipColors.get(mSelectedPosition) : 0;
        boolean hadSelection = mSelectedPosition >= 0;
        mPalette.clear();
        if (colors != null) {
            for (Integer c : colors) {
                if (c != null) {
                    mPalette.add(c);
                }
            }
        }
        mChipColors.clear();
        mChipColors.addAll(toChipColors(mPalette));
        mChipContainer.removeAllViews();
        mChips.clear();
        int size = dp(CHIP_DP);
        int margin = dp(CHIP_MARGIN_DP);
        for (int i = 0; i < mChipColors.size(); i++) {
            final int position = i;
            View chip = new View(getContext());
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(mChipColors.get(i));
            chip.setBackground(d);
            chip.setClickable(true);
            chip.setContentDescription(String.format("#%06X", mChipColors.get(i) & 0xFFFFFF));
            chip.setOnClickListener(v -> selectChip(position, true));
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMarginStart(margin);
            lp.setMarginEnd(margin);
            mChipContainer.addView(chip, lp);
            mChips.add(chip);
        }
        // the custom colour chip, after the colour chips: it shows the pen's colour when that is
        // none of the chips'
        mCustomChip = new View(getContext());
        GradientDrawable custom = new GradientDrawable();
        custom.setShape(GradientDrawable.OVAL);
        custom.setColor(Color.HSVToColor(mCurrentHsv));
        custom.setStroke(dp(1), Color.GRAY);
        mCustomChip.setBackground(custom);
        mCustomChip.setClickable(true);
        mCustomChip.setContentDescription(getContext().getString(R.string.pen_palette_color_custom));
        mCustomChip.setOnClickListener(v -> {
            if (mColorButtonListener != null) {
                mColorButtonListener.onColorSelected(mChipColors.size());
            }
        });
        LayoutParams customLp = new LayoutParams(size, size);
        customLp.setMarginStart(margin);
        customLp.setMarginEnd(margin);
        mChipContainer.addView(mCustomChip, customLp);
        mSelectedPosition = hadSelection ? mChipColors.indexOf(selectedColor) : -1;
        updateSelection();
    }

    /** The chips' colours of the palette entries: a palette id gives its table's colours. */
    private List<Integer> toChipColors(List<Integer> entries) {
        List<SpenColorPaletteData> palettes = new ArrayList<>();
        for (Integer entry : entries) {
            if ((entry >>> 24) == 0) {
                SpenColorPaletteData data = new SpenColorPaletteData();
                data.index = entry;
                palettes.add(data);
            }
        }
        if (!palettes.isEmpty()) {
            SpenColorPaletteUtil util = new SpenColorPaletteUtil(getContext());
            util.getColorTables(palettes);
            util.close();
        }
        List<Integer> out = new ArrayList<>();
        int next = 0;
        for (Integer entry : entries) {
            if ((entry >>> 24) != 0) {
                out.add(entry);
                continue;
            }
            for (int value : palettes.get(next++).values) {
                // a palette without a colour table has no colours
                if ((value >>> 24) != 0) {
                    out.add(value);
                }
            }
        }
        return out;
    }

    /** The chips' colours, in order (the custom colour chip comes after them). */
    public List<Integer> getChipColors() {
        return Collections.unmodifiableList(mChipColors);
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
        if (colorUIInfo >= 0 && colorUIInfo < mChipColors.size()
                && (mChipColors.get(colorUIInfo) | 0xFF000000) == color) {
            mSelectedPosition = colorUIInfo;
        } else {
            mSelectedPosition = -1;
            for (int i = 0; i < mChipColors.size(); i++) {
                if ((mChipColors.get(i) | 0xFF000000) == color) {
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
        if (position < 0 || position >= mChipColors.size()) {
            return;
        }
        mSelectedPosition = position;
        mCurrentColorUIInfo = position;
        Color.colorToHSV(mChipColors.get(position), mCurrentHsv);
        updateSelection();
        if (fromUser && mColorChangeListener != null) {
            mColorChangeListener.onColorChanged(position, new float[]{mCurrentHsv[0], mCurrentHsv[1], mCurrentHsv[2]});
        }
    }

    private void updateSelection() {
        int stroke = dp(2);
        if (mCustomChip != null && mCustomChip.getBackground() instanceof GradientDrawable) {
            // the custom colour chip shows the current colour, marked while no colour chip holds it
            GradientDrawable custom = (GradientDrawable) mCustomChip.getBackground();
            custom.setColor(Color.HSVToColor(mCurrentHsv));
            custom.setStroke(mSelectedPosition < 0 ? stroke : dp(1), mSelectedPosition < 0 ? Color.DKGRAY : Color.GRAY);
            mCustomChip.setSelected(mSelectedPosition < 0);
        }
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
