package app.provider

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import com.sec.penup.ui.drawing.activity.pelsatia.view.PelsaTiaOverlay
import com.sec.penup.ui.drawing.activity.pelsatia.view.SelectionType
import com.sec.penup.ui.drawing.constants.ProDrawingConstants
import callbacks.AccessTokenCallback

/**
 * Each kind reads first, second and third as fixed types, so passing another type for that kind
 * throws ClassCastException when invoke runs. The composable kinds stand as functions: kind 0 is
 * SeslTheme.Theme, kinds 7 and 8 the ThemeContentLambda function below.
 */
class ThemeContentLambda(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : AccessTokenCallback {

    /**
     * The argument order differs from the primary constructor: kind comes last here, and flags is
     * not stored anywhere.
     */
    constructor(first: Any?, second: Any?, third: kotlin.Function<*>?, flags: Int, kind: Int) : this(first, kind, second, third)

    override fun invoke(primary: Any?, secondary: Any?): Any? {
        when (kind) {
            6 -> {
                // Consumes the drag and moves its distance from one bound to the other
                val density = first as Density
                // Both states must already hold a Dp, or the casts below fail on the first drag.
                @Suppress("UNCHECKED_CAST")
                val boundTop = second as MutableState<Dp>
                @Suppress("UNCHECKED_CAST")
                val boundCenter = third as MutableState<Dp>
                val change = primary as PointerInputChange
                val dragAmount = secondary as Float
                change.consume()
                val dragDp = with(density) { dragAmount.toDp() }
                // The converted amount is added to one value and subtracted from the other, so
                // their sum stays fixed. For example, 10 and 50 with a converted 5 become 15 and
                // 45, still 60.
                boundTop.value = boundTop.value + dragDp
                boundCenter.value = boundCenter.value - dragDp
            }
        }
        // Branches without their own return reach this line, so invoke always yields Unit.
        return Unit
    }
}

/**
 * Kinds 7 and 8: one option row per entry (the selection types or the transform types); the entry
 * the state holds is selected, and a click selects another one. At most one entry can be selected,
 * since enum entries are distinct.
 */
@Composable
fun ThemeContentLambda(items: List<Enum<*>>, category: Any?, callback: PelsaTiaOverlay) {
    for (item in items) {
        val selected = category == item
        val iconRes = when (item) {
            is SelectionType -> item.drawableResId
            is ProDrawingConstants.TransformType -> item.drawableResId
            else -> 0
        }
        val textRes = when (item) {
            is SelectionType -> item.stringResId
            is ProDrawingConstants.TransformType -> item.stringResId
            else -> 0
        }
        val onClick = { callback.mutableState.value = item }
        callback.ClickableRow(useSelectable = true, selected = selected, onClick = onClick) {
            with(callback) { IconTextItem(iconRes, textRes, selected, onClick = onClick) }
        }
    }
}
