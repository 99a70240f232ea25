/*
 * Ties one drawing tool, chosen by type, to its button and background in the shared view binding.
 * u sets the brush preview colour and alpha and the colour palette for that tool.
 */
package app.drawing.comment

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.appcompat.app.n0_2
import com.sec.penup.R
import com.sec.penup.databinding.DrawingCommentViewBinding

// type: 0 is the eraser, 1 the marker, anything else the pencil
class DrawingToolHolder(
    private val context: Context,
    private val binding: DrawingCommentViewBinding,
    val type: Int
) : n0_2(0) {

    init {
        a = context
        b = binding
    }

    /**
     * Any unknown type falls back to the pencil controls, and m follows the same rule.
     */
    override fun l(): ImageButton {
        return when (type) {
            0 -> binding.eraser
            1 -> binding.marker
            else -> binding.pencil
        }
    }

    override fun m(): FrameLayout {
        return when (type) {
            0 -> binding.eraserBg
            1 -> binding.markerBg
            else -> binding.pencilBg
        }
    }

    override fun u(checked: Int, color: String?) {
        binding.run {
            when (type) {
                0 -> {
                    // The eraser uses a fixed colour resource and disables the palette, so color
                    // and checked go unused here.
                    brushPreview.setColor(R.color.color_brush_eraser)
                    brushPreview.setAlpha(context.resources.getInteger(R.integer.drawing_comment_eraser_alpha))
                    colorPalette.setDisable(true)
                    s(true)
                }

                1 -> {
                    brushPreview.setColor(color)
                    // Marker and pencil differ only in the alpha resource they read.
                    brushPreview.setAlpha(context.resources.getInteger(R.integer.drawing_comment_highlight_alpha))
                    colorPalette.setChecked(checked)
                    colorPalette.setDisable(false)
                    s(true)
                }

                else -> {
                    brushPreview.setColor(color)
                    brushPreview.setAlpha(context.resources.getInteger(R.integer.drawing_comment_pencil_alpha))
                    colorPalette.setChecked(checked)
                    colorPalette.setDisable(false)
                    s(true)
                }
            }
        }
    }

}
