/*
 * Adapts a Kotlin function to java.util.function.Consumer, forwarding each accepted value
 * unchanged.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import java.util.function.Consumer

class FunctionConsumer(val function: (Any?) -> Unit) : Consumer<Any?> {

    override fun accept(value: Any?) {
        function.invoke(value)
    }
}
