/*
 * Binds the colour settings page from its LinearLayout root: the tab strip, the two colour chip
 * views, the hex row and two FrameLayout hosts. Both inflate overloads feed bind. bind tries the
 * eight ids in a fixed order and builds the binding only when every lookup succeeds. Otherwise it
 * throws, naming the first id that failed.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sec.penup.R;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.HexValueEditText;
import com.sec.penup.winset.WinsetTabLayout;

/**
 * The colour settings page with its tabs (color_settings_fragment_layout): the tabs, the selected
 * and current colour chips, the hex value row and the two fragment frames.
 */
public final class ColorSettingsFragmentLayoutBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout colorFavoritePaletteFragment;

    @NonNull
    public final LinearLayout colorHexViewContainer;

    @NonNull
    public final ColorChipView currentColorView;

    @NonNull
    public final FrameLayout fragment;

    @NonNull
    public final HexValueEditText hexValue;

    @NonNull
    public final TextView hexValuePre;

    @NonNull
    public final ColorChipView selectedColorView;

    @NonNull
    public final WinsetTabLayout tabLayout;

    public ColorSettingsFragmentLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout colorFavoritePaletteFragment, @NonNull LinearLayout colorHexViewContainer, @NonNull ColorChipView currentColorView, @NonNull FrameLayout fragment, @NonNull HexValueEditText hexValue, @NonNull TextView hexValuePre, @NonNull ColorChipView selectedColorView, @NonNull WinsetTabLayout tabLayout) {
        this.rootView = rootView;
        this.colorFavoritePaletteFragment = colorFavoritePaletteFragment;
        this.colorHexViewContainer = colorHexViewContainer;
        this.currentColorView = currentColorView;
        this.fragment = fragment;
        this.hexValue = hexValue;
        this.hexValuePre = hexValuePre;
        this.selectedColorView = selectedColorView;
        this.tabLayout = tabLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ColorSettingsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root element's layout_ attributes cannot become layout params, and
        // the caller must attach the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorSettingsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to true the inflater would return the parent instead, so false is passed
        // and attaching is done by hand, keeping bind's argument the new root.
        View root = inflater.inflate(R.layout.color_settings_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; a missing one is named in the exception. */
    @NonNull
    public static ColorSettingsFragmentLayoutBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it holds exactly the id whose lookup returned
        // null.
        int id;
        // Breaking out skips the return and lands on the exception; only when all eight lookups
        // succeed does control reach the constructor call.
        missingId: {
            id = R.id.color_favorite_palette_fragment;
            FrameLayout colorFavoritePaletteFragment = ViewBindings.findChildViewById(rootView, id);
            if (colorFavoritePaletteFragment == null) {
                break missingId;
            }

            id = R.id.color_hex_view_container;
            LinearLayout colorHexViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (colorHexViewContainer == null) {
                break missingId;
            }

            // Example: if color_favorite_palette_fragment and color_hex_view_container are found
            // but current_color_view is absent, the break happens here with id equal to
            // R.id.current_color_view, and the five later ids are never tried.
            id = R.id.current_color_view;
            ColorChipView currentColorView = ViewBindings.findChildViewById(rootView, id);
            if (currentColorView == null) {
                break missingId;
            }

            id = R.id.fragment;
            FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
            if (fragment == null) {
                break missingId;
            }

            id = R.id.hex_value;
            // The generic findChildViewById takes its return type from this variable, so a view of
            // another class under this id fails the implicit cast with a ClassCastException.
            HexValueEditText hexValue = ViewBindings.findChildViewById(rootView, id);
            if (hexValue == null) {
                break missingId;
            }

            id = R.id.hex_value_pre;
            TextView hexValuePre = ViewBindings.findChildViewById(rootView, id);
            if (hexValuePre == null) {
                break missingId;
            }

            id = R.id.selected_color_view;
            ColorChipView selectedColorView = ViewBindings.findChildViewById(rootView, id);
            if (selectedColorView == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            WinsetTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // Every variable is non-null here; the root itself must be a LinearLayout for the cast
            // to succeed.
            return new ColorSettingsFragmentLayoutBinding((LinearLayout) rootView, colorFavoritePaletteFragment, colorHexViewContainer, currentColorView, fragment, hexValue, hexValuePre, selectedColorView, tabLayout);
        }
        // getResourceName gives the id's full package:id/name form, so the message names the
        // layout entry rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
