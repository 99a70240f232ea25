/*
 * Serves as the callback for a brush-name text field, with its behavior fixed by brushNameKey: key
 * 0 checks an entered String, key 1 fills a WinsetEditTextLayout with the brush's current name,
 * and any other key fills it with a numbered name for the brush's category. The brush is read from
 * brushState on every call, so whichever value is current at that moment is used. Key 0 returns a
 * Boolean and the other keys return Unit.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.text.TextUtils
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.x2_2
import brushlookup.BrushEnumLookup
import callbacks.ActionCallback
import com.sec.penup.R
import com.sec.penup.model.brush.BrushEnums
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCache
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategory
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.winset.WinsetEditTextLayout

class BrushNameEditor(
    brushState: e1_2<BrushItem>,
    val brushNameKey: Int, // 0 = validate name, 1 = show current name, else = suggest a numbered name
) : ActionCallback {
    val brushState: x2_2<BrushItem> = brushState

    /**
     * For key 0 the argument must be a String, and for every other key a WinsetEditTextLayout; any
     * other type makes the cast throw ClassCastException.
     */
    override fun invoke(argument: Any?): Any? {
        when (brushNameKey) {
            0 -> {
                // Valid when not blank and different from the current name
                val text = argument as String
                // Emptiness is checked on the trimmed length, and the comparison uses the trimmed
                // text. So " Brush" matches "Brush" and does not count as valid.
                return TextUtils.getTrimmedLength(text) > 0 &&
                        text.trim() != brushState.value.brushName
            }

            1 -> {
                val layout = argument as WinsetEditTextLayout
                layout.setHintText(R.string.enter_name)
                // Keys 1 and above share this setup: a hint, a 64-character cap, no emoticon input
                // and single-line editing.
                layout.setMaxLength(64, false)
                layout.disableEmoticonInput()
                layout.setText(brushState.value.brushName)
                layout.editText.setSingleLine(true)
            }

            else -> {
                val layout = argument as WinsetEditTextLayout
                layout.setHintText(R.string.enter_name)
                layout.setMaxLength(64, false)
                layout.disableEmoticonInput()
                val value = brushState.value
                var brushName: String? = value.brushName
                // A name with a lookup entry is replaced by its translated name. A null name with
                // no entry becomes "", so the first candidate reads " (1)".
                val enums: BrushEnums? = BrushEnumLookup.fromName(brushName)
                val translatedBrushName = enums?.translatedBrushName
                if (translatedBrushName != null) {
                    brushName = translatedBrushName
                } else if (brushName == null) {
                    brushName = ""
                }
                // The loader runs before findCategory, so the category lookup happens after
                // loading.
                BrushCache.loader.load()
                val category: BrushCategory? = BrushCache.findCategory(brushState.value.categoryName)
                // If the category is missing or its items are null, the base name is used with no
                // number suffix.
                if (category != null) {
                    val items = category.items
                    if (items != null) {
                        // Find the first "name (n)" that no existing brush in the category uses
                        var i = 1
                        outer@ while (true) {
                            val candidate = "$brushName ($i)"
                            // With an empty item list the inner scan is skipped and "name (1)" is
                            // taken at once.
                            if (!items.isEmpty()) {
                                val size = items.size
                                var index = 0
                                while (index < size) {
                                    val item = items[index]
                                    index++
                                    if (kotlin.text.u_2.H0((item as BrushItem).brushName, candidate, false)) {
                                        // Example: if the check flags the items "Brush (1)" and
                                        // "Brush (2)", i moves to 2 and then to 3, and "Brush (3)"
                                        // is chosen. The loop ends only when a candidate passes
                                        // every item.
                                        i++
                                        continue@outer
                                    }
                                }
                            }
                            brushName = candidate
                            break
                        }
                    }
                }
                // Sets the name chosen above, which is the translated or base name when no
                // numbered candidate was made.
                layout.setText(brushName)
                layout.editText.setSingleLine(true)
            }
        }
        return Unit
    }
}
