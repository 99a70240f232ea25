/*
 * Handles broadcasts for the brush screen: action_brush_data_changed wraps the shared BrushCache
 * in a BelveNiaModel and dispatches it to a BelveNiaConsumer built on the delegate, and any other
 * action finishes the delegate's activity.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCache
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveNiaModel
import com.sec.penup.ui.halloffame.DelegateHolder

class BrushDataBroadcastReceiver(
    private val delegate: BrushViewDelegate
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action

        // With the literal first, a null action compares false and falls through to the finish
        // branch.
        if ("action_brush_data_changed" == action) {
            val brushCache = BrushCache.getInstance()

            DelegateHolder.delegate(BelveNiaModel(brushCache, true))
                .dispatchEvent(BelveNiaConsumer(delegate, 2))
        } else {
            delegate.activityRef.get()?.finish()
        }
    }
}
