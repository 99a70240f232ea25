package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.View
import android.widget.FrameLayout
import java.util.function.Function

// Adapts a Kotlin function to java.util.function.Function, casting the result by kind
class ViewMapper(val kind: Int, val mapper: Function1<Any?, Any?>) : Function<Any?, Any?> {
    override fun apply(obj: Any?): Any {
        return when (kind) {
            // Kinds 0 and 1 cast to View and all others to FrameLayout. A result of the wrong type
            // throws.
            0 -> mapper.invoke(obj) as View
            1 -> mapper.invoke(obj) as View
            else -> mapper.invoke(obj) as FrameLayout
        }
    }
}
