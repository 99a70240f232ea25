/*
 * Relays a broadcast's category_name extra to the delegate's preset listener; a null intent or
 * missing extra returns early, and a null listener drops the name.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BrushCategoryReceiver(private val delegate: BrushViewDelegate) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val brushCategory = intent?.getStringExtra("category_name") ?: return

        delegate.presetListener?.notifyBrushChanged(brushCategory)
    }
}
