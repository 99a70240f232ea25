package androidx.compose.runtime

import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem

class BrushIdPredicate(@JvmField val brushId: Long, @JvmField val kind: Int) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        when (kind) {
            // Number 0 was the bundled Compose runtime's own frame-awaiter lambda.
            // Both remaining values of kind match a BrushItem whose id equals brushId.
            1 -> {
                val item = value as BrushItem
                return item.id == brushId
            }
            else -> {
                val item = value as BrushItem
                return item.id == brushId
            }
        }
    }
}
