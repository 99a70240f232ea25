package app.coroutine;

import kotlin.reflect.t_2;

public interface SuspendFunction {
    /**
     * Takes one argument, then a continuation; the result comes back as Object.
     */
    Object invoke(Object arg, t_2 continuation);
}
