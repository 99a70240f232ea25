/*
 * Builds five static v_2 values in a fixed order when the class loads. Each one is given its own
 * SeslCompositionLocalComputer, with indexes 0 to 4 following field order.
 */
package com.samsung.sesl.compose.foundation;

public abstract class SeslCompositionLocals {
    public static final androidx.compose.runtime.v_2 LocalFirst;

    public static final androidx.compose.runtime.v_2 LocalSecond;

    public static final androidx.compose.runtime.v_2 LocalThird;

    public static final androidx.compose.runtime.v_2 LocalFourth;
    public static final androidx.compose.runtime.v_2 LocalFifth;

    static {
        // The index passed here chooses the computer branch that serves this field, so renumbering
        // changes which default each field gets.
        LocalFirst = new androidx.compose.runtime.v_2(new SeslCompositionLocalComputer(0));

        LocalSecond = new androidx.compose.runtime.v_2(new SeslCompositionLocalComputer(1));

        kotlin.LazyKt.lazy(new providers.DefaultValueProvider(18));
        LocalThird =
                new androidx.compose.runtime.v_2(new SeslCompositionLocalComputer(2));

        kotlin.LazyKt.lazy(new providers.DefaultValueProvider(18));
        LocalFourth = new androidx.compose.runtime.v_2(new SeslCompositionLocalComputer(3));

        LocalFifth = new androidx.compose.runtime.v_2(new SeslCompositionLocalComputer(4));
    }


}
