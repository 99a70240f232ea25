/*
 * Performs one of several small actions on an untyped item, chosen by the kind code fixed at
 * construction and using the fixed value as its argument. The actions compare a preset or palette
 * id, set a brush order, flip a palette favorite, play a sound, or make a reflective setter call.
 */
package com.sec.penup.common

import android.media.SoundPool
import colorpalette.callbacks.ColorPaletteManager
import colorpalette.callbacks.FavoriteConsumer
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import callbacks.ActionCallback

class ActionDispatcher(
    val value: Int,
    val kind: Int,
) : ActionCallback {

    /** Runs the action selected by [kind] on [item], with [value] as its argument. */
    override fun invoke(item: Any?): Any? {
        // Every branch casts item without checking, so an item of the wrong type throws
        // ClassCastException.
        return when (kind) {
            // The preset's id must also be within 0 to 7, so COLORING (id 8) never matches, even
            // when value is 8.
            0 -> (item as Enums.CanvasSizePresets).let { it.id in 0..7 && it.id == value }
            1 -> {
                (item as BrushItem).orderNo = value
            }
            2 -> (item as ColorPaletteItem).paletteId == value
            3 -> (item as ColorPaletteItem).paletteId == value
            4 -> (item as ColorPaletteItem).paletteId == value
            // Acts only if the repository finds a palette for value, then passes the flipped
            // favorite flag to the view when one is present.
            5 -> (item as ColorPaletteManager).run {
                val p = repository.findPaletteById(value)
                if (p != null) {
                    val isNew = !p.isFavorite
                    val id = value
                    viewOptional.ifPresent(FavoriteConsumer(isNew, this, id))
                }
                Unit
            }

            6 -> {
                (item as SoundPool).play(value, 1f, 1f, 0, 0, 1f)
                Unit
            }

            7 -> {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    // If the class or method is missing, the lookup yields null and the call is
                    // skipped instead of throwing.
                    val m = try {
                        Class.forName("android.view.SemBlurInfo\$Builder")
                            .getDeclaredMethod("hidden_setBackgroundColor", Int::class.javaPrimitiveType)
                    } catch (e: ReflectiveOperationException) {
                        null
                    }
                    if (m != null) {
                        m.isAccessible = true
                        m.invoke(item, value)
                    }
                }
                Unit
            }
            // No caller passes another kind. (It set a value on the maker's responsive-pane
            // config, a library that is not served.)
            else -> Unit
        }
    }
}
