/*
 * Finds Throwable's public addSuppressed and getSuppressed methods once, when the object is first
 * initialized, and keeps null for any not found.
 */
package app.reflect

import java.lang.reflect.Method

// Looks up Throwable's suppression methods reflectively; null where a method is not available.
object ThrowableSuppressionMethods {
    @JvmField
    val addSuppressedMethod: Method?

    @JvmField
    val getSuppressedMethod: Method?

    init {
        val methods = Throwable::class.java.methods
        var add: Method? = null
        for (candidate in methods) {
            if (candidate.name == "addSuppressed") {
                val params = candidate.parameterTypes
                // Only an overload taking exactly one Throwable is accepted.
                if (params.size == 1 && params[0] == Throwable::class.java) {
                    add = candidate
                    break
                }
            }
        }
        addSuppressedMethod = add

        var get: Method? = null
        for (candidate in methods) {
            if (candidate.name == "getSuppressed") {
                // The first method named getSuppressed is taken without checking its parameters.
                get = candidate
                break
            }
        }
        getSuppressedMethod = get
    }
}
