/*
 * Binds one favourite palette row from its FrameLayout root. bind looks up the name text and the
 * name row, then finds the included palette view and binds it with ColorPaletteLayoutBinding, so
 * the palette's chips arrive as a nested binding. The single-argument inflate has no parent and
 * never attaches.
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

/**
 * One favourite palette row (color_favorite_palette_layout): its name, the row that holds the name
 * and the included grid of colour chips.
 */
public final class ColorFavoritePaletteLayoutBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView favoritePaletteName;

    @NonNull
    public final LinearLayout nameLayout;

    @NonNull
    public final ColorPaletteLayoutBinding paletteLayout;

    public ColorFavoritePaletteLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView favoritePaletteName, @NonNull LinearLayout nameLayout, @NonNull ColorPaletteLayoutBinding paletteLayout) {
        this.rootView = rootView;
        this.favoritePaletteName = favoritePaletteName;
        this.nameLayout = nameLayout;
        this.paletteLayout = paletteLayout;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ColorFavoritePaletteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorFavoritePaletteLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater returning the new root rather than the parent; a non-null
        // parent still shapes the root's layout params, and addView below does the attaching.
        View root = inflater.inflate(R.layout.color_favorite_palette_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; a missing one is named in the exception. */
    @NonNull
    public static ColorFavoritePaletteLayoutBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so it still holds the id of the last lookup after a
        // break.
        int id;
        // Any failed lookup breaks out of this block and lands on the exception; only when all
        // three lookups succeed does control reach the return inside.
        missingId: {
            id = R.id.favorite_palette_name;
            TextView favoritePaletteName = ViewBindings.findChildViewById(rootView, id);
            if (favoritePaletteName == null) {
                break missingId;
            }

            id = R.id.name_layout;
            LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            // Example: if the name text and the name row are found but this lookup returns null,
            // id stays R.id.palette_layout and the message names palette_layout.
            id = R.id.palette_layout;
            View paletteLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (paletteLayoutView == null) {
                break missingId;
            }
            // Runs only after the included root is known to be non-null, and hands it to the
            // nested binding's own bind.
            ColorPaletteLayoutBinding paletteLayout = ColorPaletteLayoutBinding.bind(paletteLayoutView);

            return new ColorFavoritePaletteLayoutBinding((FrameLayout) rootView, favoritePaletteName, nameLayout, paletteLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
