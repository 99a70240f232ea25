package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.view.ViewUtils;

import com.sec.penup.R;
import com.sec.penup.databinding.ColorPaletteLayoutBinding;
import com.sec.penup.databinding.ColorPaletteListItemBinding;
import com.sec.penup.winset.WinsetAnimatedCheckBox;

/**
 * Builds the list item binding by hand and fails fast if any required child view is absent.
 */
public final class ColorPaletteViewHolder extends RecyclerView.ViewHolder {
    public final ColorPaletteListItemBinding binding;

    public ColorPaletteViewHolder(View itemView) {
        super(itemView);
        // i2 is set to each id just before that id's lookup, so on failure it names the first
        // missing view.
        int i2 = R.id.action;
        FrameLayout frameLayout = (FrameLayout) AppUtils.findChildViewById(R.id.action, itemView);
        if (frameLayout != null) {
            i2 = R.id.action_end;
            // action_end and color_chip_list_layout are only checked for presence. They are not
            // kept in the binding.
            if ((LinearLayout) AppUtils.findChildViewById(R.id.action_end, itemView) != null) {
                i2 = R.id.color_chip_list_layout;
                if ((LinearLayout) AppUtils.findChildViewById(R.id.color_chip_list_layout, itemView) != null) {
                    i2 = R.id.color_palette_layout;
                    View paletteLayoutView = AppUtils.findChildViewById(R.id.color_palette_layout, itemView);
                    if (paletteLayoutView != null) {
                        // The palette layout is bound as a nested binding, not as a plain view.
                        ColorPaletteLayoutBinding bind = ColorPaletteLayoutBinding.bind(paletteLayoutView);
                        i2 = R.id.color_palette_list_item;
                        LinearLayout linearLayout3 = (LinearLayout) AppUtils.findChildViewById(R.id.color_palette_list_item, itemView);
                        if (linearLayout3 != null) {
                            i2 = R.id.favorite_palette_icon;
                            ImageView imageView = (ImageView) AppUtils.findChildViewById(R.id.favorite_palette_icon, itemView);
                            if (imageView != null) {
                                i2 = R.id.more;
                                ImageView imageView2 = (ImageView) AppUtils.findChildViewById(R.id.more, itemView);
                                if (imageView2 != null) {
                                    i2 = R.id.name;
                                    TextView textView = (TextView) AppUtils.findChildViewById(R.id.name, itemView);
                                    if (textView != null) {
                                        i2 = R.id.popup_guideline;
                                        View guideline = AppUtils.findChildViewById(R.id.popup_guideline, itemView);
                                        if (guideline != null) {
                                            i2 = R.id.reorder;
                                            ImageButton imageButton = (ImageButton) AppUtils.findChildViewById(R.id.reorder, itemView);
                                            if (imageButton != null) {
                                                i2 = R.id.select_palette_box;
                                                WinsetAnimatedCheckBox winsetAnimatedCheckBox = (WinsetAnimatedCheckBox) AppUtils.findChildViewById(R.id.select_palette_box,
                                                        itemView);
                                                if (winsetAnimatedCheckBox != null) {
                                                    FrameLayout rootLayout = (FrameLayout) itemView;
                                                    this.binding = new ColorPaletteListItemBinding(frameLayout, bind, linearLayout3,
                                                            imageView, imageView2, textView, guideline, imageButton, winsetAnimatedCheckBox);
                                                    // Passes Gravity.END (8388613) and Gravity.START
                                                    // (8388611) to set the name's alignment by layout
                                                    // direction.
                                                    ViewUtils.INSTANCE.setGravityByDirection(textView, 8388613, 8388611);
                                                    // The only successful exit. Any missing view falls
                                                    // through to the throw below.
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
        // getResourceName throws Resources.NotFoundException if i2 is not a valid resource id.
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(i2)));
    }
}
