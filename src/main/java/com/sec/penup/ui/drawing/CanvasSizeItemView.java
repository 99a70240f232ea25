/*
 * Inflates a canvas-size item layout into this LinearLayout and keeps its image and two text views
 * as fields. Each setter fills one view and makes it visible, but does nothing when the text or
 * drawable is null or that view was not found in the layout.
 */
package com.sec.penup.ui.drawing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.R;

public class CanvasSizeItemView extends LinearLayout {

    public final ImageView canvasSizeImage;
    public final TextView canvasSizeNameText;
    public final TextView canvasPxNameText;

    public CanvasSizeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing this as the root attaches the inflated children directly to this view, and it
        // must run before the findViewById calls, or those lookups return null.
        LayoutInflater.from(context).inflate(R.layout.canvas_size_item_view_layout, this);

        this.canvasSizeImage = findViewById(R.id.canvas_size_image_view);
        this.canvasSizeNameText = findViewById(R.id.canvas_size_name_text_view);
        this.canvasPxNameText = findViewById(R.id.canvas_px_name_text_view);

    }
    /**
     * GONE removes the image from layout so it takes no space; a later setCanvasImage call with a
     * non-null drawable makes it VISIBLE again.
     */
    public void hideCanvasImage() {
        if (canvasSizeImage != null) {
            canvasSizeImage.setVisibility(GONE);
        }
    }

    public void setCanvasImage(Drawable drawable) {
        if (canvasSizeImage != null && drawable != null) {
            canvasSizeImage.setImageDrawable(drawable);
            canvasSizeImage.setVisibility(VISIBLE);
        }
    }

    public void setCanvasSizeName(String name) {
        if (canvasSizeNameText != null && name != null) {
            canvasSizeNameText.setText(name);
            canvasSizeNameText.setVisibility(VISIBLE);
        }
    }

    public void setCanvasSizePxName(String name) {
        if (canvasPxNameText != null && name != null) {
            canvasPxNameText.setText(name);
            canvasPxNameText.setVisibility(VISIBLE);
        }
    }
}
