/*
 * A compound LinearLayout that inflates its item layout into itself and fills in a canvas preview
 * image, a size name and a pixel-size label. Each setter only ever makes its view visible, so a
 * null argument leaves the view as it was.
 */
package com.sec.penup.ui.drawing.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sec.penup.R

class CanvasSizeItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val canvasImageView: ImageView?
    val canvasSizeNameView: TextView?
    val canvasSizePxNameView: TextView?

    init {
        // Inflating with this as root attaches the children here, which the findViewById lookups
        // below need; they return null if the ids are missing.
        LayoutInflater.from(context).inflate(R.layout.canvas_size_item_view_layout, this)
        canvasImageView = findViewById(R.id.canvas_size_image_view)
        canvasSizeNameView = findViewById(R.id.canvas_size_name_text_view)
        canvasSizePxNameView = findViewById(R.id.canvas_px_name_text_view)
    }

    fun setCanvasImage(drawable: Drawable?) {
        canvasImageView?.let {
            // Null is ignored rather than clearing the image or hiding the view.
            if (drawable != null) {
                it.setImageDrawable(drawable)
                it.visibility = View.VISIBLE
            }
        }
    }

    fun setCanvasSizeName(canvasSizeName: String?) {
        canvasSizeNameView?.let {
            if (canvasSizeName != null) {
                it.text = canvasSizeName
                it.visibility = View.VISIBLE
            }
        }
    }

    fun setCanvasSizePxName(canvasSizePxName: String?) {
        canvasSizePxNameView?.let {
            if (canvasSizePxName != null) {
                it.text = canvasSizePxName
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Order matters: calling setCanvasSizePxName with non-null text after passing false here makes
     * the label visible again.
     */
    fun setCanvasSizePxNameVisibility(isLargeSize: Boolean) {
        // GONE also frees the label's layout space.
        canvasSizePxNameView?.visibility = if (isLargeSize) View.VISIBLE else View.GONE
    }
}
