/*
 * Image view that shows the add-item layer drawable with its add layer tinted in the winset
 * add-button color.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WinsetAddButtonView extends ImageView {

    public WinsetAddButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The cast requires the drawable resource to be a layer list.
        LayerDrawable layerDrawable = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.winset_list_icon_add);
        Drawable drawable = layerDrawable.findDrawableByLayerId(R.id.tw_list_icon_add_item_add_drawable);
        // mutate() gives this drawable its own state, so the color filter does not tint other
        // drawables loaded from the same resource.
        drawable.mutate();
        drawable.setColorFilter(ContextCompat.getColor(context, R.color.winset_add_button_color), PorterDuff.Mode.SRC_ATOP);
        WinsetAddButtonView.this.setImageDrawable(layerDrawable);
    }
}
