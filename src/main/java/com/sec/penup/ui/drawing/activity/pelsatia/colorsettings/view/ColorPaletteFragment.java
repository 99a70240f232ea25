/*
 * Fills a grid of 10 rows by 11 columns with color chips built from the HSV table. Each chip gets
 * a click listener and an accessibility label, and a ColorPreviewView indicator is laid over the
 * selected chip. selectColor stores the color and its flat child index, moves the indicator,
 * writes the color to the shared ColorSettingsModel instance and passes it on through the
 * presenter. positionIndicator turns a child index into that chip's bounds plus margins.
 * onConfigurationChanged reapplies the margins and places the indicator again.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import java.util.HashMap;
import java.util.Optional;

import com.sec.penup.R;
import com.sec.penup.ui.drawing.activity.pelsatia.view.ViewActionConsumer;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorActionConsumer;
import app.databinding.CardGridBinding;
import dialog.CallbackDispatcher;
import app.util3.DisplayUtils;

public class ColorPaletteFragment extends BaseColorFragment {
    /**
     * Each entry is {hue in degrees, saturation, value}, the form Color.HSVToColor takes. Column 0
     * is gray, with saturation 0 and value falling from 1 in row 0 to 0 in row 9. Rows 0–3 keep
     * value near 1 and raise saturation from about 0.2 to about 0.9. Rows 4–9 keep saturation 1
     * and lower value from 1 to about 0.2.
     */
    public final float[][][] hsvPalette = {
            {{0, 0, 1},
                {1, 0.20f, 1},
                {31, 0.20f, 1},
                {60, 0.21f, 1},
                {120, 0.20f, 1},
                {151, 0.21f, 1},
                {180, 0.20f, 1},
                {209, 0.20f, 1},
                {241, 0.20f, 1},
                {271, 0.20f, 1},
                {300, 0.20f, 1}},
            {{0, 0, 0.80f},
                    {1, 0.41f, 1},
                    {31, 0.41f, 1},
                    {60, 0.42f, 1},
                    {119, 0.42f, 1},
                    {151, 0.42f, 1},
                    {180, 0.42f, 1},
                    {210, 0.41f, 1},
                    {242, 0.41f, 1},
                    {271, 0.41f, 1},
                    {300, 0.42f, 1}},
            {{0, 0, 0.70f},
                    {1, 0.62f, 1},
                    {32, 0.63f, 1},
                    {60, 0.65f, 1},
                    {119, 0.64f, 1},
                    {151, 0.63f, 1},
                    {180, 0.64f, 1},
                    {210, 0.61f, 1},
                    {242, 0.63f, 1},
                    {272, 0.63f, 1},
                    {300, 0.63f, 1}},
            {{0, 0, 0.60f},
                    {2, 0.84f, 1},
                    {33, 0.88f, 1},
                    {60, 1, 1},
                    {117, 0.94f, 1},
                    {152, 0.90f, 1},
                    {180, 0.91f, 1},
                    {210, 0.84f, 1},
                    {244, 0.87f, 1},
                    {272, 0.87f, 1},
                    {300, 0.89f, 1}},
            {{0, 0, 0.50f},
                    {0, 1, 1},
                    {30, 1, 1},
                    {60, 1, 0.99f},
                    {120, 1, 1},
                    {149, 1, 1},
                    {180, 1, 1},
                    {211, 1, 1},
                    {242, 1, 1},
                    {270, 1, 1},
                    {300, 1, 1}},
            {{0, 0, 0.40f},
                    {0, 1, 0.97f},
                    {30, 1, 0.97f},
                    {60, 1, 0.97f},
                    {120, 1, 0.97f},
                    {149, 1, 0.96f},
                    {180, 1, 0.96f},
                    {211, 1, 0.97f},
                    {242, 1, 0.98f},
                    {270, 1, 0.97f},
                    {300, 1, 0.98f}},
            {{0, 0, 0.30f},
                    {0, 1, 0.85f},
                    {30, 1, 0.85f},
                    {61, 1, 0.85f},
                    {120, 1, 0.85f},
                    {149, 1, 0.85f},
                    {180, 1, 0.85f},
                    {211, 1, 0.85f},
                    {241, 1, 0.85f},
                    {270, 1, 0.85f},
                    {300, 1, 0.85f}},
            {{0, 0, 0.20f},
                    {0, 1, 0.65f},
                    {30, 1, 0.65f},
                    {60, 1, 0.64f},
                    {120, 1, 0.64f},
                    {149, 1, 0.64f},
                    {180, 1, 0.64f},
                    {211, 1, 0.65f},
                    {241, 1, 0.65f},
                    {270, 1, 0.65f},
                    {300, 1, 0.65f}},
            {{0, 0, 0.10f},
                    {0, 1, 0.36f},
                    {29, 1, 0.36f},
                    {61, 1, 0.36f},
                    {120, 1, 0.36f},
                    {148, 1, 0.36f},
                    {180, 1, 0.36f},
                    {211, 1, 0.37f},
                    {241, 1, 0.37f},
                    {270, 1, 0.36f},
                    {300, 1, 0.37f}},
            {{0, 0, 0},
                    {0, 1, 0.20f},
                    {29, 1, 0.20f},
                    {61, 1, 0.20f},
                    {120, 1, 0.20f},
                    {149, 1, 0.19f},
                    {180, 1, 0.20f},
                    {211, 1, 0.20f},
                    {241, 1, 0.20f},
                    {271, 1, 0.20f},
                    {300, 1, 0.20f}}
    };

    public CallbackDispatcher presenter;
    public CardGridBinding binding;
    public ColorPreviewView selectorView;
    /**
     * This is shown by the indicator and set by selectColor.
     */
    public int selectedColor;
    /**
     * Flat child index into binding.grid (row * 11 + column), where -1 hides the indicator. It
     * starts at 0, so a configuration change before any selection places the indicator over the
     * first chip.
     */
    public int selectedPosition;

    /**
     * Maps each color int to the first (row, column) that produced it. If two HSV entries convert
     * to the same int, the first one in row-major order is kept.
     */
    public final HashMap colorPositions = new HashMap();

    /**
     * True for rows 6–9. These rows get the grey_ names in the naming switch.
     */
    public static boolean isRowAfterFive(int row) {
        return 5 < row;
    }

    /**
     * True for rows 0–2. Rows 3–5 fall through both tests and take the middle name in each case.
     */
    public static boolean isFirstThreeRows(int row) {
        return row >= 0 && row <= 2;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The popover state can change with the configuration, so the margins are recomputed.
        // requestLayout then applies the changed params before the indicator is moved.
        updateMargins();
        getView().requestLayout();
        positionIndicator(selectorView, selectedPosition, selectedColor);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.card_grid, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshPresenter();
        }
    }

    @Override
    public final void refreshPresenter() {
        if (presenter != null) {
            Optional.ofNullable((ColorPaletteFragment) presenter.target).ifPresent(new ViewActionConsumer(10));
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        // This must be set before refreshPresenter runs, since refreshPresenter does nothing while
        // presenter is null.
        presenter = new CallbackDispatcher(this, 22);

        refreshPresenter();

        // fill the color grid
        int firstColumn = 11, numberOfRows = 10;
        ViewGroup gridLayout = binding.grid;
        View placeHolder;
        ColorFrameView colorFrame;
        LayoutInflater inflater;
        ColorChipClickListener clickListener;
        float sliderValue;
        int color;
        IntPair position;
        int color_name;
        float brightnessPercent;

        // Chips are added row by row, so the child at index row * 11 + column is the chip for that
        // cell, which is the index selectColor stores. That gives 110 children in all.
        for (int row = 0; row < numberOfRows; row++) {
            for (int column = 0; column < firstColumn; column++) {
                colorFrame = new ColorFrameView(getContext());
                inflater = LayoutInflater.from(getContext());
                placeHolder = DataBindingUtil.inflate(inflater, R.layout.placeholder, colorFrame, false).getRoot();
                colorFrame.addView(placeHolder);
                color = Color.HSVToColor(hsvPalette[row][column]);
                // The first cell with a given color wins, so later duplicates do not replace its
                // position.
                if (!this.colorPositions.containsKey(color)) {
                    position = new IntPair(row, column);
                    this.colorPositions.put(color, position);
                }
                colorFrame.setColor(color);
                // Each listener keeps its own color, row and column, so a click needs no lookup in
                // the grid.
                clickListener = new ColorChipClickListener(this, color, row, column);
                colorFrame.setOnClickListener(clickListener);

                // Only these two gray corners have their own names. Every other cell is named by
                // column and row band, for example row 7, column 3 gives grey_blue_green and row
                // 4, column 3 gives color_cyan.
                if (row == 0 && column == 0) {
                    color_name = R.string.color_white;
                } else if (row == 9 && column == 0) {
                    color_name = R.string.color_black;
                } else {
                    switch (column) {
                        case 0:
                            color_name = isFirstThreeRows(row) ? R.string.color_red
                                    : isRowAfterFive(row) ? R.string.grey_orange : R.string.color_red_orange;
                            break;
                        case 1:
                            color_name = isFirstThreeRows(row) ? R.string.color_orange
                                    : isRowAfterFive(row) ? R.string.grey_yellow : R.string.color_yellow_orange;
                            break;
                        case 2:
                            color_name = isFirstThreeRows(row) ? R.string.color_yellow
                                    : isRowAfterFive(row) ? R.string.grey_green : R.string.color_yellow_green;
                            break;
                        case 3:
                            color_name = isFirstThreeRows(row) ? R.string.color_light_green
                                    : isRowAfterFive(row) ? R.string.grey_blue_green : R.string.color_cyan;
                            break;
                        case 4:
                            color_name = isFirstThreeRows(row) ? R.string.color_green
                                    : isRowAfterFive(row) ? R.string.grey_blue : R.string.color_blue_green;
                            break;
                        case 5:
                            color_name = isFirstThreeRows(row) ? R.string.color_spring_green
                                    : isRowAfterFive(row) ? R.string.grey_blue_violet : R.string.color_blue;
                            break;
                        case 6:
                            color_name = isFirstThreeRows(row) ? R.string.color_turquoise
                                    : isRowAfterFive(row) ? R.string.grey_violet : R.string.color_violet;
                            break;
                        case 7:
                            color_name = isFirstThreeRows(row) ? R.string.color_blue_cyan
                                    : isRowAfterFive(row) ? R.string.grey_red_violet : R.string.color_violet_red;
                            break;
                        case 8:
                            color_name = isFirstThreeRows(row) ? R.string.color_blue_turquoise
                                    : isRowAfterFive(row) ? R.string.grey_red : R.string.color_red_violet;
                            break;
                        case 9:
                            color_name = isFirstThreeRows(row) ? R.string.color_rose
                                    : isRowAfterFive(row) ? R.string.grey_purple : R.string.color_rose_red;
                            break;
                        case 10:
                            color_name = isFirstThreeRows(row) ? R.string.color_purple
                                    : isRowAfterFive(row) ? R.string.grey_yellow_green : R.string.color_magenta;
                            break;
                        // The column never goes past 10 in this loop, so this branch is not
                        // reached.
                        default:
                            color_name = 0;
                            break;
                    }
                }
                // The label shows the HSV value component as a truncated percentage. For example,
                // row 6, column 1 has value 0.85, which reads as 85, and row 0, column 0 reads as
                // 100.
                sliderValue = hsvPalette[row][column][2];
                brightnessPercent = sliderValue * 100;
                DisplayUtils.setAccessibilityLabel(colorFrame,
                        getString(color_name) + ", " + (int) brightnessPercent + ", " + getString(R.string.color_slider_accessibility));
                gridLayout.addView(colorFrame);
            }
        }

        selectorView = new ColorPreviewView(getContext());
        // These fractions set the indicator's size relative to one chip. For example, a 40 px
        // selector on a 50 px wide frame gives fractionX 0.8.
        float fractionX = (float) getResources().getDimensionPixelSize(R.dimen.color_mode_selector_width) /
                        getResources().getDimensionPixelSize(R.dimen.color_frame_width);
        float fractionY = (float) getResources().getDimensionPixelSize(R.dimen.color_mode_selector_width) /
                        getResources().getDimensionPixelSize(R.dimen.color_frame_height);
        selectorView.fractionX = fractionX;
        selectorView.fractionY = fractionY;
        selectorView.setElevation(getResources().getDimension(R.dimen.default_elevation));

        // The indicator starts at 1×1 px. positionIndicator sets its real width, height and
        // position.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(1, 1);
        binding.container.addView(selectorView, lp);

        updateMargins();
    }

    /**
     * Changes the card grid's existing layout params in place without calling setLayoutParams, so
     * the change shows on the next layout pass. In a popover window both the top and bottom
     * margins use the top popover dimension.
     */
    public final void updateMargins() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.cardGrid.getLayoutParams();

        if (DisplayUtils.isPopOverWindow(getActivity())) {
            lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.color_palette_margin_top_popover);
        } else {
            lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.color_palette_margin_top);
        }
        if (DisplayUtils.isPopOverWindow(getActivity())) {
            lp.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.color_palette_margin_top_popover);
        } else {
            lp.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.color_palette_margin_bottom);
        }
    }

    /**
     * The flat index matches the order in which the grid was filled. For example, row 2, column 5
     * gives 2 * 11 + 5 = 27.
     */
    public final void selectColor(int color, int row, int column) {
        selectedColor = color;
        selectedPosition = row * 11 + column;
        positionIndicator(selectorView, selectedPosition, selectedColor);

        // The color is written to the shared singleton model, so other screens that read
        // currentColor see this choice.
        ColorSettingsModel.Companion.getInstance().currentColor = selectedColor;
        // The color action with code 5 runs only when the presenter's target is non-null.
        Optional.ofNullable((ColorPaletteFragment) presenter.target).ifPresent(new ColorActionConsumer(selectedColor, 5));
    }

    public final void positionIndicator(ColorPreviewView selectorView, int refChildIndex, int selectedColor) {
        // -1 is the only index that hides the indicator and returns early.
        if (refChildIndex == -1) {
            selectorView.setVisibility(View.GONE);
            return;
        }
        Rect refRect = null;
        ViewGroup gridLayout = binding.grid;
        if (gridLayout != null && refChildIndex > -1) {
            View refChild = gridLayout.getChildAt(refChildIndex);
            if (refChild != null) {
                // The chip's bounds are in the grid's own coordinates, and the margins below move
                // them into the indicator's parent.
                refRect = new Rect(refChild.getLeft(), refChild.getTop(), refChild.getRight(), refChild.getBottom());
            }
        }

        // This assumes the grid is centered across the screen width. For example, a 1080 px screen
        // with an 880 px grid gives 100.
        int marginStart = (DisplayUtils.getScreenWidth(getContext()) - binding.grid.getWidth()) / 2;
        int marginTop = getActivity() != null && DisplayUtils.isPopOverWindow(getActivity()) ?
                getResources().getDimensionPixelOffset(R.dimen.color_palette_margin_top_popover) :
                getResources().getDimensionPixelOffset(R.dimen.color_palette_margin_top);

        // The chip's size is scaled by the stored fractions, and x, y center the indicator on the
        // chip. For example, a 50 px chip with fraction 0.8 gives w = 40, and centerX 125 with
        // marginStart 100 gives x = 125 - 20 + 100 = 205.
        int w = (int) (refRect.width() * selectorView.fractionX);
        int h = (int) (refRect.height() * selectorView.fractionY);
        float x = refRect.centerX() - w / 2 + marginStart;
        float y = refRect.centerY() - h / 2 + marginTop;

        if (selectorView.getVisibility() != View.VISIBLE) {
            selectorView.setVisibility(View.VISIBLE);
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) selectorView.getLayoutParams();
        // When the size differs, both width and height are set to the selector width dimension
        // rather than to w and h, which makes the indicator square.
        if (layoutParams.width != w || layoutParams.height != h) {
            layoutParams.width =
                    selectorView.getResources().getDimensionPixelSize(R.dimen.color_mode_selector_width);
            layoutParams.height =
                    selectorView.getResources().getDimensionPixelSize(R.dimen.color_mode_selector_width);
            selectorView.setLayoutParams(layoutParams);
        }

        selectorView.setX(x);
        selectorView.setY(y);

        // chips after this index are in the two darkest rows
        int boundary = 87;
        // For example, row 8, column 0 has index 88, which is past the boundary and is drawn as
        // dark.
        if (refChildIndex > boundary) {
            selectorView.setIsDarkColor(true);
        } else {
            selectorView.setIsDarkColor(false);
        }

        // Dark chips get the solid layer drawable tinted with the color. Other chips get a plain
        // color background.
        if (selectorView.darkColor) {
            GradientDrawable lightColorSelector = (GradientDrawable) selectorView.getContext().getDrawable(R.drawable.color_layer_solid);
            lightColorSelector.setColor(selectedColor);
            selectorView.setBackground(lightColorSelector);
        } else {
            selectorView.setBackgroundColor(selectedColor);
            selectorView.setElevation(selectorView.getResources().getDimension(R.dimen.default_elevation));
        }
        // Elevation is reapplied at the end, so both branches finish with the default elevation.
        selectorView.setElevation(getResources().getDimension(R.dimen.default_elevation));
    }
}
