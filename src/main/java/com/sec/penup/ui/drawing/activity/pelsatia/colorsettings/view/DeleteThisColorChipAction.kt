/*
 * Deferred command that deletes a color chip. It first asks the presenter's model whether any
 * entry matches this palette, chip index and the NOT_ENABLED tag. Only then does it send a delete
 * request, whose reply goes to a callback holding the adapter.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteDeleteRequest
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPalettePresenter
import com.sec.penup.ui.main.ApiRequestExecutor
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.BasePresenter

class DeleteThisColorChipAction(private val paletteId: Int, private val index: Int, private val adapter: ColorPaletteListAdapter) : (BasePresenter) -> Unit {
    override fun invoke(basePresenter: BasePresenter) {
        val presenter = basePresenter as ColorPalettePresenter
        // A count of zero leaves everything untouched and sends no request.
        if (presenter.model.countMatching(paletteId, index, "NOT_ENABLED") > 0) {
            // Uses the adapter's presenter, not the one passed in; if the adapter has none, no
            // request is sent.
            adapter.presenter?.let {
                (it as ColorPalettePresenter).model.apply {
                    // The request is built from the whole model; paletteId and index only gate
                    // whether it is sent.
                    ApiRequestExecutor.execute(ColorPaletteDeleteRequest(this)).enqueue(ColorPaletteDeleteCallback(adapter))
                }

            }
        }
    }
}
