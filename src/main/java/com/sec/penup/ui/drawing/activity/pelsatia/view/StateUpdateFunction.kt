/*
 * Writes a value into a Compose MutableState according to the kind. Kind 0 stores SymmetryData and
 * kind 1 stores a PackedValue. Any other kind casts the value to Float, truncates it (2.7 becomes
 * 2) and passes the result as the first argument when copying the stored Grid2DData.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import androidx.compose.runtime.MutableState
import callbacks.ActionCallback
import com.sec.penup.model.DrawingGuideData.Grid2DData
import com.sec.penup.model.DrawingGuideData.SymmetryData
import unit.PackedValue

class StateUpdateFunction(
    val state: MutableState<Any>,
    val type: Int,
) : ActionCallback {

    override fun invoke(value: Any): Any {
        when (type) {
            0 -> state.value = value as SymmetryData
            1 -> state.value = value as PackedValue
            else ->
                state.value = (state.value as Grid2DData).copy((value as Float).toInt())
        }
        return Unit
    }
}
