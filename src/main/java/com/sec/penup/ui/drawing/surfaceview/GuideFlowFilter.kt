package com.sec.penup.ui.drawing.surfaceview

import kotlinx.coroutines.flow.FlowCollector

// Forwards only values that are true to the downstream collector.
class GuideFlowFilter(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    /**
     * Values must be Booleans; a null or non-Boolean value throws ClassCastException here.
     */
    override suspend fun emit(value: Any?) {
        if (value as Boolean) {
            downstream.emit(value)
        }
    }
}
