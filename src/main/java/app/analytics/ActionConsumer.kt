/*
 * Adapts one stored target to java.util.function.Consumer: the constructor fixes a target object
 * and an integer kind, and each accept call casts the target to the type that kind names and
 * forwards the value to it. Most kinds just invoke a function-like target, while kinds 12, 15 and
 * 16 do their work inline on a brush cache, a StringBuilder or a palette manager. A mismatched
 * pair of target and kind is not caught at construction; it surfaces only at accept time as a
 * ClassCastException.
 */
package app.analytics

import androidx.compose.foundation.PaletteDraftBlurFunction
import colorpalette.callbacks.PaletteListAction
import colorpalette.callbacks.PaletteResultHandler
import com.sec.penup.common.ActionDispatcher
import com.sec.penup.common.PredicateAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCache
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushColorAction
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItemData
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorListHolder
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteManager
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.PaletteItemMatcher
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingActivityCallback
import com.sec.penup.ui.drawing.activity.pelsatia.common.PostActionDispatcher
import java.util.function.Consumer

// Hands each accepted value to the target, the kind telling how.
class ActionConsumer(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Consumer<Any?> {
    /**
     * The suppression covers the casts to Function1<Any?, Any?>; its type parameters are erased,
     * so only the Function1 interface itself is checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        // Kind 9, negative kinds and kinds above 24 all reach the else branch, which treats the
        // target as an ActionDispatcher.
        when (kind) {
            // Kinds 0, 4, 7, 14, 17, 19, 20, 21 and 24 all treat the target as a plain
            // one-argument Kotlin function and discard what it returns.
            0 -> (target as Function1<Any?, Any?>).invoke(value)
            // Kinds 1, 3 and 18 share the DispatchFunction cast, 2 and 6 the PaletteListAction
            // cast, and 10 and 11 the BrushColorAction cast, so the kinds within each group behave
            // identically here.
            1 -> (target as DispatchFunction).invoke(value)
            2 -> (target as PaletteListAction).invoke(value)
            3 -> (target as DispatchFunction).invoke(value)
            4 -> (target as Function1<Any?, Any?>).invoke(value)
            5 -> (target as PaletteDraftBlurFunction).invoke(value)
            6 -> (target as PaletteListAction).invoke(value)
            7 -> (target as Function1<Any?, Any?>).invoke(value)
            8 -> (target as PaletteResultHandler).invoke(value)

            // Kind 9 (the vendor's SttRecognitionTask result, standing nowhere) dropped: no caller builds it.
            10 -> (target as BrushColorAction).invoke(value)
            11 -> (target as BrushColorAction).invoke(value)

            12 -> {
                val cache = target as BrushCache
                val categoryItem = value as BrushItemData
                val category = categoryItem.category
                // Steps the category's preview index: 0 becomes 2, 1 or 2 becomes -1, and any
                // other value, -1 included, is left as it is; for example three accepts starting
                // at 0 give 2, then -1, then -1 again.
                val currentIndex = cache.getPreviewIndex(category)
                if (currentIndex == 0) {
                    cache.setPreviewIndex(2, category)
                } else if (currentIndex == 1 || currentIndex == 2) {
                    cache.setPreviewIndex(-1, category)
                }
            }

            13 -> (target as ActionDispatcher).invoke(value)
            14 -> (target as Function1<Any?, Any?>).invoke(value)
            15 -> {
                val builder = target as StringBuilder
                val paletteId = value as String
                // Each call appends one whole clause including its trailing " OR ", so after ids a
                // and b the builder holds "palette_id = a OR palette_id = b OR ".
                builder.append("palette_id = ").append(paletteId).append(" OR ")
            }

            // The deleted palette item is removed from both the colour list and the history of
            // repo.paletteList. Matching uses mode 0 for colours and mode 1 for history.
            16 -> {
                val repo = target as ColorPaletteManager
                val deletedPaletteItem = value as ColorPaletteItem
                // removeIf drops every element the predicate accepts, so all matches go rather
                // than only the first, and an item found in neither list leaves both unchanged.
                repo.paletteList.colors
                    .removeIf(PredicateAdapter(PaletteItemMatcher(deletedPaletteItem, 0), 11))
                repo.paletteList.history
                    .removeIf(PredicateAdapter(PaletteItemMatcher(deletedPaletteItem, 1), 12))
            }

            17 -> (target as Function1<Any?, Any?>).invoke(value)
            18 -> (target as DispatchFunction).invoke(value)
            19 -> (target as Function1<Any?, Any?>).invoke(value)
            20 -> (target as Function1<Any?, Any?>).invoke(value)
            21 -> (target as Function1<Any?, Any?>).invoke(value)
            22 -> (target as DrawingActivityCallback).invoke(value)
            23 -> (target as PostActionDispatcher).invoke(value)
            24 -> (target as Function1<Any?, Any?>).invoke(value)
            else -> (target as ActionDispatcher).invoke(value)
        }
    }
}
