/*
 * Wraps a function as an RxJava Consumer, passing each value to block and dropping its return.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import io.reactivex.functions.Consumer

class FunctionConsumer(val kind: Int, val block: (Any?) -> Any?) :
    Consumer<Any?> {
    override fun accept(value: Any?) {
        block.invoke(value)
    }
}
