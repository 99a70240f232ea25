/*
 * On every global layout pass, decides whether one of three name dialogs should treat the soft
 * keyboard as shown, based on where its edit layout sits on screen. kind picks the dialog type to
 * cast to: 0 for PaletteNameDialog, 1 for PaletteItemNameDialog and anything else for
 * NameEditDialogFragment. All three branches run the same steps. The flag is true when the
 * layout's bottom edge lies within the top half of the display, and it is forced to true whenever
 * the layout takes focus.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.util.DisplayMetrics
import android.view.ViewTreeObserver
import com.sec.penup.winset.WinsetDialogFragment
import com.sec.penup.winset.WinsetEditTextLayout

class GlobalLayoutHandler(
    val kind: Int,
    val dialog: WinsetDialogFragment,
    val layout: WinsetEditTextLayout
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val displayMetrics: DisplayMetrics
        val layoutLocation: IntArray
        when (kind) {
            0 -> {
                val dialog = dialog as PaletteNameDialog
                displayMetrics = DisplayMetrics()
                // If any link in the window chain is null, the safe calls leave displayMetrics at
                // its defaults, so the half height works out to 0.
                dialog.requireActivity().window?.windowManager?.defaultDisplay?.getMetrics(
                    displayMetrics
                )
                // Holds half the display height despite its name; for example, 2400 px gives 1200.
                val screenHeight = displayMetrics.heightPixels / 2
                layoutLocation = IntArray(2)
                layout.getLocationOnScreen(layoutLocation)
                val layoutY = layoutLocation[1]
                val layoutEndY = layoutY + layout.height
                // For example, a layout at y 900 that is 200 px tall ends at 1100, inside the top
                // 1200 px, so the flag is true. At y 1100 it ends at 1300 and the flag is false.
                dialog.softKeyboardShown = screenHeight >= layoutEndY
                // When requestFocus returns true, it overrides the result from the position check.
                if (layout.requestFocus()) {
                    dialog.softKeyboardShown = true
                }
            }
            1 -> {
                val dialog = dialog as PaletteItemNameDialog
                displayMetrics = DisplayMetrics()
                dialog.requireActivity().window?.windowManager?.defaultDisplay?.getMetrics(
                    displayMetrics
                )
                val screenHeight = displayMetrics.heightPixels / 2
                layoutLocation = IntArray(2)
                layout.getLocationOnScreen(layoutLocation)
                val layoutY = layoutLocation[1]
                val layoutEndY = layoutY + layout.height
                dialog.softKeyboardShown = screenHeight >= layoutEndY
                if (layout.requestFocus()) {
                    dialog.softKeyboardShown = true
                }
            }
            else -> {
                val dialog = dialog as NameEditDialogFragment
                displayMetrics = DisplayMetrics()
                dialog.requireActivity().window?.windowManager?.defaultDisplay?.getMetrics(
                    displayMetrics
                )
                val screenHeight = displayMetrics.heightPixels / 2
                layoutLocation = IntArray(2)
                layout.getLocationOnScreen(layoutLocation)
                val layoutY = layoutLocation[1]
                val layoutEndY = layoutY + layout.height
                // This dialog type stores the same result in softKeyboardState.
                dialog.softKeyboardState = screenHeight >= layoutEndY
                if (layout.requestFocus()) {
                    dialog.softKeyboardState = true
                }
            }
        }
    }
}
