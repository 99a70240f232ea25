package com.sec.penup.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.sec.penup.winset.WinsetAnimatedCheckBox;

/**
 * Binding for color_palette_list_item: one palette row of the colour settings (its action area,
 * palette chips, favourite icon, name, reorder handle and selection box). The row's view holder
 * finds the views by id and builds it.
 */
public final class ColorPaletteListItemBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout action;

    @NonNull
    public final ColorPaletteLayoutBinding colorPaletteLayout;

    @NonNull
    public final ColorPaletteLayoutBinding paletteLayout;

    @NonNull
    public final LinearLayout colorPaletteListItem;

    @NonNull
    public final ImageView favoritePaletteIcon;

    @NonNull
    public final ImageView more;

    @NonNull
    public final TextView name;

    @NonNull
    public final View popupGuideline;

    @NonNull
    public final ImageButton reorder;

    @NonNull
    public final WinsetAnimatedCheckBox selectPaletteBox;

    /** The row's root is the parent of its action area (a direct child of the item's FrameLayout). */
    public ColorPaletteListItemBinding(@NonNull FrameLayout action, @NonNull ColorPaletteLayoutBinding colorPaletteLayout, @NonNull LinearLayout colorPaletteListItem, @NonNull ImageView favoritePaletteIcon, @NonNull ImageView more, @NonNull TextView name, @NonNull View popupGuideline, @NonNull ImageButton reorder, @NonNull WinsetAnimatedCheckBox selectPaletteBox) {
        this.rootView = (FrameLayout) action.getParent();
        this.action = action;
        this.colorPaletteLayout = colorPaletteLayout;
        this.paletteLayout = colorPaletteLayout;
        this.colorPaletteListItem = colorPaletteListItem;
        this.favoritePaletteIcon = favoritePaletteIcon;
        this.more = more;
        this.name = name;
        this.popupGuideline = popupGuideline;
        this.reorder = reorder;
        this.selectPaletteBox = selectPaletteBox;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
