package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

/**
 * Every type passes the result straight to function (the per-type callback helpers of types 0 to 3
 * stand nowhere).
 */
class FunctionConsumer(val type: Int, val function: (Any?) -> Unit) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(arg: Any?) {
        when (type) {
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
