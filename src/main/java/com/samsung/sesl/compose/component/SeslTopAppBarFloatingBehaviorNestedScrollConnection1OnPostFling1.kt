/*
 * Stores the result and a flagged label each time this post-fling step resumes.
 */
package com.samsung.sesl.compose.component

import kotlin.coroutines.Continuation

internal class SeslTopAppBarFloatingBehaviorNestedScrollConnection1OnPostFling1(private val completion: Continuation<Any?>?) {
    var label: Int = 0
    var result: Any? = null

    fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit and keeps the low bits, so a label of 2 becomes Int.MIN_VALUE + 2.
        label = label or Int.MIN_VALUE
        throw NullPointerException()
    }
}
