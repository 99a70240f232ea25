package androidx.compose.runtime

import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem

class BrushIdPredicate(@JvmField val b: Long, @JvmField val a: Int) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        when (a) {
            // Number 0 was the bundled Compose runtime's own frame-awaiter lambda.
            // Both remaining values of a match a BrushItem whose id equals b.
            1 -> {
                val item = value as BrushItem
                return item.id == b
            }
            else -> {
                val item = value as BrushItem
                return item.id == b
            }
        }
    }
}
