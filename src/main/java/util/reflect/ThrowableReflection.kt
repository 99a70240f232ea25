/*
 * Looks up, once when the object is first initialized, the public Throwable method addSuppressed
 * taking one Throwable; the field is null where no such method exists.
 */
package util.reflect

import java.lang.reflect.Method

object ThrowableReflection {
    val addSuppressedMethod: Method? =
        Throwable::class.java
            .methods
            .let { methods ->
                methods.find {
                    it.name == "addSuppressed" &&
                        it.parameterTypes.singleOrNull() == Throwable::class.java
                }.also {
                    methods.find { it.name == "getSuppressed" }
                }
            }
}
