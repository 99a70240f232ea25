/*
 * Shows one palette of sixteen color chips in a grid sized to fit eight chips per row. On first
 * creation it takes the palette id from its arguments and hands it, with the presenter, to a
 * PaletteConsumer for loading. After recreation it rebuilds the chip list from the JSON written by
 * onSaveInstanceState. setPalette binds list entries to chip views and attaches click and
 * long-click handlers, and updateLayout sizes the chips both on load and on configuration change.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorChip;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorModel;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.PaletteConsumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Optional;

import app.listeners.ColorUtils;
import databinding.ChipGridBinding;
import app.databinding.ColorPaletteBaseBinding;
import app.dalmevia.IndexedClickListener;
import app.network.TaskDispatcher;
import app.util3.DisplayUtils;
import app.util3.PLogger;

public class NewColorPaletteFragment extends BaseColorFragment {

    /**
     * setPalette needs at least this many entries and shows exactly this many.
     */
    private static final int COLOR_CHIP_LENGTH = 16;
    private static final int CHIPS_PER_ROW = 8;

    public int paletteId;
    public ColorChipView[] colorChipViews;
    public ArrayList<ColorChip> colorPalette;
    /**
     * Stays 0 until refreshPresenter copies the model color or the host pushes a color in.
     */
    public int selectedColor = 0;
    public TaskDispatcher presenter;
    public ColorPaletteBaseBinding binding;

    /**
     * Set only after a palette is restored from saved state.
     */
    public boolean paletteLoaded = false;

    public final void setPalette(ArrayList<ColorChip> palette) {
        // A null or short list is ignored, leaving any earlier chips as they were; entries past
        // the sixteenth are not shown.
        if (palette == null || palette.size() < COLOR_CHIP_LENGTH) {
            return;
        }

        colorPalette = palette;

        colorChipViews = new ColorChipView[COLOR_CHIP_LENGTH];
        // List order maps onto the chip views as follows: index 0 goes to chip1, indexes 1 to 8 go
        // to chip9 through chip16, and indexes 9 to 15 go to chip2 through chip8.
        ChipGridBinding paletteBinding = binding.chipGrid;
        colorChipViews[0] = paletteBinding.colorChip1;
        colorChipViews[1] = paletteBinding.colorChip9;
        colorChipViews[2] = paletteBinding.colorChip10;
        colorChipViews[3] = paletteBinding.colorChip11;
        colorChipViews[4] = paletteBinding.colorChip12;
        colorChipViews[5] = paletteBinding.colorChip13;
        colorChipViews[6] = paletteBinding.colorChip14;
        colorChipViews[7] = paletteBinding.colorChip15;
        colorChipViews[8] = paletteBinding.colorChip16;
        colorChipViews[9] = paletteBinding.colorChip2;
        colorChipViews[10] = paletteBinding.colorChip3;
        colorChipViews[11] = paletteBinding.colorChip4;
        colorChipViews[12] = paletteBinding.colorChip5;
        colorChipViews[13] = paletteBinding.colorChip6;
        colorChipViews[14] = paletteBinding.colorChip7;
        colorChipViews[15] = paletteBinding.colorChip8;

        for (int i = 0; i < COLOR_CHIP_LENGTH; i++) {
            // Each chip is announced by its list position, 1 to 16, and its click and long-click
            // handlers carry the same index.
            colorChipViews[i].setContentDescription(getContext().getString(R.string.color_chip_description, i + 1));
            colorChipViews[i].setOnTouchListener(ColorUtils.CHIP_TOUCH_LISTENER);
            colorChipViews[i].setOnClickListener(new IndexedClickListener(i, 2, this));
            colorChipViews[i].setOnLongClickListener(new ColorChipViewLongClickListener(this, i));

            // Entries not marked selected show the quaternary rectangle background instead of
            // their color.
            if (colorPalette.get(i).selected) {
                colorChipViews[i].setColor(colorPalette.get(i).color);
            } else {
                colorChipViews[i].setBackgroundResource(R.drawable.bg_rectangle_quaternary);
            }
        }

        // Sizing runs here because colorChipViews stays null until this method fills it.
        updateLayout();
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.color_palette_base, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new dispatcher is created for each view and disposed in onDestroyView.
        presenter = new TaskDispatcher(this);
        // Read the currently selected color from the color model
        refreshPresenter();
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                // -1 marks a missing id; any negative id is logged and nothing is loaded.
                paletteId = getArguments().getInt("created_color_palette_id", -1);
                TaskDispatcher dispatcher = presenter;
                if (dispatcher != null) {
                    if (paletteId < 0) {
                        PLogger.log("Y1.d", PLog.LogCategory.UI, "paletteId is wrong... " + paletteId);
                    } else {
                        // The load runs only when the dispatcher's target is non-null, through a
                        // PaletteConsumer built from the id and the dispatcher.
                        Optional.ofNullable((NewColorPaletteFragment) dispatcher.target)
                                .ifPresent(new PaletteConsumer(paletteId, 0, dispatcher));
                    }
                }
            }
        } else {
            paletteId = savedInstanceState.getInt("KEY_PALETTE_ID", -1);
            // Restores the chip list serialized by onSaveInstanceState, with no new load request.
            String colorPaletteInfo = savedInstanceState.getString("KEY_COLOR_CHIP_ITEM_LIST");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type that erasure would
            // drop, so Gson builds ColorChip objects.
            Type listType = new TypeToken<ArrayList<ColorChip>>() {
            }.getType();
            // A malformed string only prints a stack trace and leaves the chips unbound.
            try {
                colorPalette = gson.fromJson(colorPaletteInfo, listType);
                setPalette(colorPalette);
                paletteLoaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        binding.titleText.setOnClickListener(new ColorSettingsClickListener(this, 3));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ((io.reactivex.disposables.CompositeDisposable) presenter.disposables).dispose();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Screen width changes with rotation, so the chip size is recomputed.
        updateLayout();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("KEY_PALETTE_ID", paletteId);
        Gson gson = new Gson();
        // A null list is written as the JSON literal null, which reads back as null and is then
        // ignored by setPalette.
        String colorPaletteInfo = gson.toJson(colorPalette);
        outState.putString("KEY_COLOR_CHIP_ITEM_LIST", colorPaletteInfo);
    }

    @Override
    public final void refreshPresenter() {
        // Copies the color held by the shared model.
        selectedColor = ColorModel.holder.get().color;
    }

    /**
     * Each cell is the screen width minus both default margins, divided by eight and capped at the
     * item dimension. For example, a 1080 px screen with 24 px margins gives 1032 / 8 = 129;
     * capped at 120, that leaves (1080 - 960) / 2 = 60 as the title's end margin.
     */
    public final void updateLayout() {
        if (colorChipViews == null) {
            return;
        }
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        int paletteWidth = screenWidth - getResources().getDimensionPixelSize(R.dimen.penup_default_margin) * 2;
        int cellWidth = paletteWidth / CHIPS_PER_ROW;
        cellWidth = Math.min(getResources().getDimensionPixelSize(R.dimen.full_edit_palette_item_width_height), cellWidth);

        for (final View c_view : colorChipViews) {
            // Null slots are skipped.
            if (c_view == null) {
                continue;
            }
            // The layout params are changed in place; the cast requires each chip's parent to be a
            // GridLayout.
            GridLayout.LayoutParams params = (GridLayout.LayoutParams) c_view.getLayoutParams();
            params.height = cellWidth;
            params.width = cellWidth;
        }
        int padding = (screenWidth - cellWidth * CHIPS_PER_ROW) / 2;
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) binding.titleText.getLayoutParams();
        param.setMarginEnd(padding);
        binding.titleText.setLayoutParams(param);
        // The palette block becomes visible only once the chips have their size.
        binding.paletteLayout.setVisibility(View.VISIBLE);
    }

}
