/*
 * Wraps one canvas-size option row. The constructor inflates the item layout into this
 * LinearLayout and keeps its image, name and pixel-size children, and the setters fill them in.
 * Each content setter does nothing on null input, so the view keeps its previous content and
 * visibility, while a non-null value is set and made visible.
 */
package com.sec.penup.ui.drawing.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.R;

public final class CanvasSizeItemView extends LinearLayout {
    public final ImageView canvasImageView;
    public final TextView canvasSizeNameTextView;
    public final TextView canvasSizePxNameTextView;

    public CanvasSizeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's children directly, so the findViewById
        // calls below can find them; those lookups must run after this line.
        LayoutInflater.from(context).inflate(R.layout.canvas_size_item_view_layout, this);
        this.canvasImageView = (ImageView) findViewById(R.id.canvas_size_image_view);
        this.canvasSizeNameTextView = (TextView) findViewById(R.id.canvas_size_name_text_view);
        this.canvasSizePxNameTextView = (TextView) findViewById(R.id.canvas_px_name_text_view);
    }

    public final void setCanvasImage(Drawable drawable) {
        ImageView imageView = this.canvasImageView;
        if (imageView == null || drawable == null) {
            return;
        }
        imageView.setImageDrawable(drawable);
        imageView.setVisibility(View.VISIBLE);
    }

    public final void setCanvasSizeName(String name) {
        TextView textView = this.canvasSizeNameTextView;
        if (textView == null || name == null) {
            return;
        }
        textView.setText(name);
        textView.setVisibility(View.VISIBLE);
    }

    public final void setCanvasSizePxName(String sizePx) {
        TextView textView = this.canvasSizePxNameTextView;
        if (textView == null || sizePx == null) {
            return;
        }
        textView.setText(sizePx);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden pixel-size label takes no space in the row.
     */
    public final void setCanvasSizePxNameVisibility(boolean visible) {
        TextView textView = this.canvasSizePxNameTextView;
        if (textView != null) {
            textView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
