package com.samsung.sesl.compose.foundation

import androidx.compose.ui.graphics.drawscope.DrawScope
import callbacks.AccessTokenCallback
import callbacks.ActionCallback

/**
 * Draws content scaled about its center by the node's current scale animation value, with 1 used
 * when there is none.
 */
internal class SeslRecoilDrawAction(
    val node: TopBarActionCallback
) : AccessTokenCallback {
    override fun invoke(target: Any?, content: Any?): Any? {
        val drawScope = target as DrawScope
        val block = content as ActionCallback
        val scale = node.scaleAnimation?.let { (it.value as Number).toFloat() } ?: 1.0f
        // At a scale of exactly 1, content draws without a canvas save or restore.
        if (scale == 1.0f) {
            block.invoke(drawScope)
        } else {
            val finalScale = node.scaleAnimation?.let { (it.value as Number).toFloat() } ?: 1.0f
            val center = drawScope.center
            val joining = drawScope.drawContext
            val size = joining.size
            joining.canvas.save()
            try {
                joining.transform.scale(finalScale, finalScale, center)
                block.invoke(drawScope)
            } finally {
                joining.canvas.restore()
                joining.size = size
            }
        }
        return Unit
    }
}
