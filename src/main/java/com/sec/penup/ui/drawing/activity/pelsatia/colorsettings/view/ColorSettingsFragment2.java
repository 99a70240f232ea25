/*
 * Hosts the color settings screen and keeps every part of it showing one selected color. It
 * inflates a layout with two swatches and a hex field, and embeds a color wheel
 * (ColorBarFragment), a slider panel and a new-palette grid as child fragments. The preview swatch
 * shows the color stored in shared preferences, while the picker swatch and the hex text follow
 * selectedColor. Children report back through onColorPicked and onColorChangeFinished, and
 * syncFragments pushes the color out to all of them. Child fragments are saved to and recovered
 * from the instance state bundle, and onViewCreated must run before updateSwatches because it
 * reads the binding and the children.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sec.penup.R;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorModel;

import callbacks.ColorSettingsModel;
import callbacks.OnPaletteActionListener;
import app.listeners.ColorUtils;
import app.databinding.ColorHexBinding;
import com.sec.penup.winset.util.LayoutDirectionUtil;
import app.dispatch3.ActionDispatcher;
import app.util3.PreferenceStores;

public class ColorSettingsFragment2 extends Fragment implements OnPaletteActionListener, ColorSettingsModel {

    /**
     * Set in onCreateView; updateSwatches and setSwatchColor dereference it, so they may only run
     * once the view exists.
     */
    public ColorHexBinding binding;
    public ActionDispatcher hexInputListener;
    public GradientDrawable leftSwatchBackground;
    public GradientDrawable rightSwatchBackground;
    /**
     * Read from preferences on every onViewCreated, with black when nothing is stored, and painted
     * on the preview swatch.
     */
    public int savedColor;
    /**
     * The current selection. 0 means "no selection" here, so every path that applies it skips 0,
     * which also means fully transparent black can never be applied.
     */
    public int selectedColor;
    /**
     * The three children are either restored from state or created in onViewCreated, and
     * syncFragments does nothing until all three are set.
     */
    public ColorBarFragment colorWheelFragment;
    public ColorSliderFragment colorSliderFragment;
    public NewColorPaletteFragment newPaletteFragment;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.color_hex, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated fragment resumes with the in-progress color instead of the
        // preference value.
        outState.putInt("KEY_SELECTED_COLOR_VALUE", selectedColor);
        // Save fragments to state
        FragmentManager fragmentManager = getChildFragmentManager();
        // putFragment only accepts a fragment that this child manager currently holds, hence the
        // isAdded checks; a child that was never attached is created fresh later.
        if (colorWheelFragment != null && colorWheelFragment.isAdded()) {
            fragmentManager.putFragment(outState, "KEY_COLOR_WHEEL_FRAGMENT", colorWheelFragment);
        }
        if (colorSliderFragment != null && colorSliderFragment.isAdded()) {
            fragmentManager.putFragment(outState, "KEY_COLOR_SLIDER_FRAGMENT", colorSliderFragment);
        }
        if (newPaletteFragment != null && newPaletteFragment.isAdded()) {
            fragmentManager.putFragment(outState, "KEY_NEW_COLOR_PALETTE_FRAGMENT",
                    newPaletteFragment);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ColorModel.holder.get();
        savedColor = ((SharedPreferences) PreferenceStores.penUpPrefs.prefs).getInt("key_color_settings_selected_color", Color.BLACK);
        // On recreation the saved selection wins. A bundle without the key gives 0, which the
        // later guards treat as nothing to apply.
        selectedColor = savedInstanceState != null ? savedInstanceState.getInt("KEY_SELECTED_COLOR_VALUE", 0x0) : savedColor;

        // Recover fragments from state if they exist
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            // getFragment returns null for keys that were not saved, leaving those children to be
            // created below.
            colorWheelFragment = (ColorBarFragment) fragmentManager
                    .getFragment(savedInstanceState, "KEY_COLOR_WHEEL_FRAGMENT");
            colorSliderFragment = (ColorSliderFragment) fragmentManager
                    .getFragment(savedInstanceState, "KEY_COLOR_SLIDER_FRAGMENT");
            newPaletteFragment = (NewColorPaletteFragment) fragmentManager
                    .getFragment(savedInstanceState, "KEY_NEW_COLOR_PALETTE_FRAGMENT");
        }

        hexInputListener = new ActionDispatcher(this, 19);
        if (getActivity() != null) {
            // The toolbar belongs to the host activity; this screen retitles it and hides the
            // drawing actions, with each lookup guarded so a layout missing an item is tolerated.
            Toolbar toolbar = getActivity().findViewById(R.id.toolbar2);
            if (toolbar != null) {
                toolbar.setTitle(R.string.color_settings);
                Menu menu = toolbar.getMenu();
                if (menu != null) {
                    final MenuItem undoItem = menu.findItem(R.id.ic_undo);
                    if (undoItem != null) {
                        undoItem.setVisible(false);
                    }
                    final MenuItem redoItem = menu.findItem(R.id.ic_redo);
                    if (redoItem != null) {
                        redoItem.setVisible(false);
                    }
                    final MenuItem brushItem = menu.findItem(R.id.ic_brush);
                    if (brushItem != null) {
                        brushItem.setVisible(false);
                    }
                    final MenuItem saveItem = menu.findItem(R.id.ic_save_popup);
                    if (saveItem != null) {
                        saveItem.setVisible(false);
                    }
                    final MenuItem helpItem = menu.findItem(R.id.ic_help);
                    if (helpItem != null) {
                        helpItem.setVisible(false);
                    }
                }
            }
        }

        // One bundle is shared by the wheel and the slider.
        Bundle sharedBundle = new Bundle();
        sharedBundle.putInt("color_picker_view_type", 2);

        // Reuse or recreate ColorBarFragment
        if (colorWheelFragment == null) {
            colorWheelFragment = new ColorBarFragment();
        }
        colorWheelFragment.listener = this;
        colorWheelFragment.setArguments(sharedBundle);
        FragmentManager wheelFragmentManager = getChildFragmentManager();
        FragmentTransaction wheelFragmentTransition = wheelFragmentManager.beginTransaction();
        // replace keeps the container from holding the child twice when it was restored. commit is
        // asynchronous, so the child's view may not exist yet when syncFragments runs, which is
        // why that method checks the wheel's binding.
        wheelFragmentTransition.replace(R.id.color_bar_layout, colorWheelFragment, null);
        wheelFragmentTransition.commit();

        if (colorSliderFragment == null) {
            colorSliderFragment = new ColorSliderFragment();
        }
        colorSliderFragment.listener = this;
        colorSliderFragment.setArguments(sharedBundle);
        FragmentManager sliderFragmentManager = getChildFragmentManager();
        FragmentTransaction sliderFragmentTransition = sliderFragmentManager.beginTransaction();
        sliderFragmentTransition.replace(R.id.color_slider_layout, colorSliderFragment, null);
        sliderFragmentTransition.commit();

        if (newPaletteFragment == null) {
            newPaletteFragment = new NewColorPaletteFragment();
        }
        newPaletteFragment.model = this;
        // The palette child receives this fragment's own arguments, which carry the id of the
        // palette to show.
        newPaletteFragment.setArguments(getArguments());
        FragmentManager paletteFragmentManager = getChildFragmentManager();
        FragmentTransaction paletteFragmentTransition = paletteFragmentManager.beginTransaction();
        paletteFragmentTransition.replace(R.id.new_palette_layout, newPaletteFragment, null);
        paletteFragmentTransition.commit();

        // Runs last so that the children assigned above are present when it calls syncFragments.
        updateSwatches();
    }

    @Override
    public final void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (selectedColor != 0x0) {
            setSwatchColor(selectedColor);
            syncFragments(selectedColor);
        }
    }

    @Override
    public final void onColorPicked(int color) {
        syncFragments(color);
        if (getActivity() != null) {
            ((ColorSettingsActivity) getActivity()).notifyColorUpdated();
        }
    }

    @Override
    public final void onColorChangeFinished(int color) {
        if (color != 0x0) {
            setSwatchColor(color);
            syncFragments(color);
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateSwatches();
    }

    /**
     * Fetches both swatch backgrounds, rounds only their outer corners so the two read as one
     * shape, wires the hex input, paints the preview with the saved color and reapplies the
     * selection.
     */
    public final void updateSwatches() {
        leftSwatchBackground = (GradientDrawable) binding.preview.getBackground();
        rightSwatchBackground = (GradientDrawable) binding.picker.getBackground();
        float radius = getResources().getDimensionPixelSize(R.dimen.rectangle_radius);
        // setCornerRadii takes x,y pairs for top-left, top-right, bottom-right and bottom-left.
        // {0,0,r,r,r,r,0,0} rounds the right end and {r,r,0,0,0,0,r,r} rounds the left end, and in
        // right-to-left layouts the assignment is mirrored.
        if (LayoutDirectionUtil.isRtl()) {
            leftSwatchBackground.setCornerRadii(new float[]{0.0f, 0.0f, radius, radius, radius, radius,
                    0.0f, 0.0f});
            rightSwatchBackground.setCornerRadii(new float[]{radius, radius, 0.0f, 0.0f, 0.0f, 0.0f,
                    radius, radius});
        } else {
            rightSwatchBackground.setCornerRadii(new float[]{0.0f, 0.0f, radius, radius, radius, radius,
                    0.0f, 0.0f});
            leftSwatchBackground.setCornerRadii(new float[]{radius, radius, 0.0f, 0.0f, 0.0f, 0.0f,
                    radius, radius});
        }

        binding.hexInput.setListener(new ColorCallbackAdapter(this, 0));

        if (leftSwatchBackground != null) {
            // The preview keeps the persisted color, so it stays fixed while the picker swatch
            // follows edits.
            leftSwatchBackground.setColor(savedColor);
        }

        if (selectedColor != 0x0) {
            setSwatchColor(selectedColor);
            syncFragments(selectedColor);
        }
    }

    /**
     * Does nothing until updateSwatches has fetched the picker background, so selectedColor is not
     * changed before then either.
     */
    public final void setSwatchColor(int color) {
        if (rightSwatchBackground != null) {
            selectedColor = color;
            rightSwatchBackground.setColor(color);
            binding.hexInput.setText(ColorUtils.toHexString(color, false));
        }
    }

    /**
     * Pushes one color into all three children, and returns early unless all three exist.
     */
    public final void syncFragments(int color) {
        if (colorWheelFragment == null || colorSliderFragment == null ||
                newPaletteFragment == null) {
            return;
        }
        // The wheel's binding stays null until its view is created, which may come after the
        // asynchronous commit in onViewCreated.
        if (colorWheelFragment.binding != null) {
            colorWheelFragment.selectedColor = color;
            colorWheelFragment.binding.colorPicker.setPositionByColor(color);
        }
        // Skipped when the slider already holds this color, so a change that came from the slider
        // does not resync its own seek bars.
        if (colorSliderFragment.selectedColor != color) {
            colorSliderFragment.selectedColor = color;
            colorSliderFragment.syncSeekBarsFromColor();
        }
        // The palette only stores the color; nothing here redraws it.
        newPaletteFragment.selectedColor = color;
    }

}
