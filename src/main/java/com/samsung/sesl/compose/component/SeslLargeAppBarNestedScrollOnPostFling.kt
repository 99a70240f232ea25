/*
 * Continuation object for a suspend call on the given SeslLargeAppBarNestedScrollConnection. It
 * chains to the completion continuation and keeps two Long slots, one object slot, a label and the
 * last result across suspension points.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SeslLargeAppBarNestedScrollOnPostFling(
    private val owner: SeslLargeAppBarNestedScrollConnection,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var j0: Long = 0L
    var j1: Long = 0L
    var l0: Any? = null
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        throw NullPointerException()
    }
}
