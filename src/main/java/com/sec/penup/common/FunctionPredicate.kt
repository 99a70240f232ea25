/*
 * Wraps a Kotlin lambda that takes a nullable value as a java.util.function.Predicate, passing
 * each tested value straight to it.
 */
package com.sec.penup.common

import java.util.function.Predicate

class FunctionPredicate<T : Any>(
    private val taskType: Int,
    private val function: (T?) -> Boolean,
) : Predicate<T?> {
    override fun test(t: T?): Boolean {
        return function(t)
    }
}
