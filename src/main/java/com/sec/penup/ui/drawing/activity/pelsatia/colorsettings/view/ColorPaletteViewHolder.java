/*
 * RecyclerView holder for one colour palette row that binds its child views by hand. The
 * constructor looks up each required child by ID in a fixed order and stops at the first one
 * missing. When all are found, it builds a ColorPaletteListItemBinding, stores it in binding, and
 * aligns the name text by layout direction. Otherwise it throws an exception naming the missing
 * view's resource.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.view.ViewUtils;

import com.sec.penup.R;
import com.sec.penup.databinding.ColorPaletteLayoutBinding;
import com.sec.penup.databinding.ColorPaletteListItemBinding;
import com.sec.penup.winset.WinsetAnimatedCheckBox;

public final class ColorPaletteViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set only when every lookup succeeds, so a constructed holder always has a non-null binding
     * whose views are all present.
     */
    public final ColorPaletteListItemBinding binding;

    public ColorPaletteViewHolder(View itemView) {
        super(itemView);
        // i2 always holds the ID of the view currently being looked up, so when a check fails the
        // exception below can name that view.
        int i2 = R.id.action;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(itemView, R.id.action);
        if (frameLayout != null) {
            i2 = R.id.action_end;
            // action_end and color_chip_list_layout are only checked for presence; neither is
            // passed to the binding.
            if ((LinearLayout) ViewBindings.findChildViewById(itemView, R.id.action_end) != null) {
                i2 = R.id.color_chip_list_layout;
                if ((LinearLayout) ViewBindings.findChildViewById(itemView, R.id.color_chip_list_layout) != null) {
                    i2 = R.id.color_palette_layout;
                    View paletteLayoutView = ViewBindings.findChildViewById(itemView, R.id.color_palette_layout);
                    if (paletteLayoutView != null) {
                        // The nested palette layout gets its own binding, which then becomes part
                        // of the item binding.
                        ColorPaletteLayoutBinding bind = ColorPaletteLayoutBinding.bind(paletteLayoutView);
                        i2 = R.id.color_palette_list_item;
                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(itemView, R.id.color_palette_list_item);
                        if (linearLayout3 != null) {
                            i2 = R.id.favorite_palette_icon;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(itemView, R.id.favorite_palette_icon);
                            if (imageView != null) {
                                i2 = R.id.more;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(itemView, R.id.more);
                                if (imageView2 != null) {
                                    i2 = R.id.name;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(itemView, R.id.name);
                                    if (textView != null) {
                                        i2 = R.id.popup_guideline;
                                        View guideline = ViewBindings.findChildViewById(itemView, R.id.popup_guideline);
                                        if (guideline != null) {
                                            i2 = R.id.reorder;
                                            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(itemView, R.id.reorder);
                                            if (imageButton != null) {
                                                i2 = R.id.select_palette_box;
                                                WinsetAnimatedCheckBox winsetAnimatedCheckBox = (WinsetAnimatedCheckBox) ViewBindings.findChildViewById(itemView,
                                                        R.id.select_palette_box);
                                                if (winsetAnimatedCheckBox != null) {
                                                    // The item view itself must be a FrameLayout, or
                                                    // this cast throws ClassCastException.
                                                    FrameLayout rootLayout = (FrameLayout) itemView;
                                                    this.binding = new ColorPaletteListItemBinding(frameLayout, bind, linearLayout3,
                                                            imageView, imageView2, textView, guideline, imageButton, winsetAnimatedCheckBox);
                                                    // Passes two gravity constants to ViewUtils, which
                                                    // chooses between them for the name text by layout
                                                    // direction.
                                                    ViewUtils.INSTANCE.setGravityByDirection(textView, 8388613, 8388611);
                                                    // Returning here skips the throw below, which is
                                                    // reached only when a lookup returned null.
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if favorite_palette_icon is absent, i2 was last set to its ID, so the message
        // ends with that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(i2)));
    }
}
