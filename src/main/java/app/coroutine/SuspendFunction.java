/*
 * Callback taking one argument and a Kotlin Continuation, returning an Object.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

public interface SuspendFunction {
    Object invoke(Object arg, Continuation continuation);
}
