package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

/**
 * Types 0 to 3 go through their own callback helper. Types 4 to 7, and any unknown value, pass the
 * result straight to function.
 */
class FunctionConsumer(val type: Int, val function: (Any?) -> Unit) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(arg: Any?) {
        when (type) {
            DELETE_PALETTE -> NotifyDeletePaletteFunction.deletePaletteCallback(function, arg)
            DELETE_PALETTE_LIST -> NotifyDeletePaletteListFunction.deletePaletteListCallback(function, arg)
            UPDATE_COLOR_PALETTE -> UpdateColorPaletteFunction.updateColorPaletteCallback(function, arg)
            UPDATE_PALETTE_NAME -> UpdatePaletteNameFunction.updatePaletteNameCallback(function, arg)
            else -> function.invoke(arg)
        }
    }

    /**
     * These values must stay distinct, because accept dispatches on them.
     */
    companion object {
        const val DELETE_PALETTE = 0
        const val DELETE_PALETTE_LIST = 1
        const val UPDATE_COLOR_PALETTE = 2
        const val UPDATE_PALETTE_NAME = 3
        const val UPDATE_PALETTE_FAVORITE = 4
        const val DUPLICATE_PALETTE = 5
        const val INSERT_PALETTE = 6
        const val DUPLICATE_PALETTE_LIST = 7
    }
}
