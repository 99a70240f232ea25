/*
 * Adapts one of ten static SeslTailPosition functions to the five-argument Kotlin function
 * interface. An integer fixed at construction picks the function. Callers pass five boxed Float
 * arguments, and invoke unboxes them and forwards them in the same order. It returns the selected
 * function's result unchanged.
 */
package com.samsung.sesl.compose.foundation.shape;



import kotlin.jvm.functions.Function5;
public final class TailPositionInvoker implements Function5 {
    /**
     * Selects the target function. Values 0 through 8 pick the matching positionLambda. Any other
     * value, including 9, a negative or a larger number, falls to positionLambda9.
     */
    public final int mode;

    public TailPositionInvoker(int mode) {
        this.mode = mode;
    }

    @Override // Function5
    public final Object invoke(Object p0, Object p1, Object p2, Object p3, Object p4) {
        // Each argument must be a non-null Float. Another type throws ClassCastException, and null
        // throws NullPointerException when it is unboxed.
        return switch (this.mode) {
            case 0 -> SeslTailPosition.positionLambda0(((Float) p0).floatValue(), ((Float) p1).floatValue(), ((Float) p2).floatValue(), ((Float) p3).floatValue(), ((Float) p4).floatValue());
            case 1 -> SeslTailPosition.positionLambda1(((Float) p0).floatValue(), ((Float) p1).floatValue(), ((Float) p2).floatValue(), ((Float) p3).floatValue(), ((Float) p4).floatValue());
            case 2 -> SeslTailPosition.positionLambda2(((Float) p0).floatValue(), ((Float) p1).floatValue(), ((Float) p2).floatValue(), ((Float) p3).floatValue(), ((Float) p4).floatValue());
            case 3 -> SeslTailPosition.positionLambda3(((Float) p0).floatValue(), ((Float) p1).floatValue(), ((Float) p2).floatValue(), ((Float) p3).floatValue(), ((Float) p4).floatValue());
            case 4 -> SeslTailPosition.positionLambda4(((Float) p0).floatValue(), ((Float) p1).floatValue(), ((Float) p2).floatValue(), ((Float) p3).floatValue(), ((Float) p4).floatValue());
            case 5 -> SeslTailPosition.positionLambda5(((Float) p0).floatValue(), ((Float) p1).floatValue(), ((Float) p2).floatValue(), ((Float) p3).floatValue(), ((Float) p4).floatValue());
            case 6 -> SeslTailPosition.positionLambda6(((Float) p0).floatValue(), ((Float) p1).floatValue(), ((Float) p2).floatValue(), ((Float) p3).floatValue(), ((Float) p4).floatValue());
            case 7 -> SeslTailPosition.positionLambda7(((Float) p0).floatValue(), ((Float) p1).floatValue(), ((Float) p2).floatValue(), ((Float) p3).floatValue(), ((Float) p4).floatValue());
            case 8 -> SeslTailPosition.positionLambda8(((Float) p0).floatValue(), ((Float) p1).floatValue(), ((Float) p2).floatValue(), ((Float) p3).floatValue(), ((Float) p4).floatValue());
            // Mode 9 and every value outside 0 to 8 land here; for example, mode 12 also calls
            // positionLambda9.
            default -> SeslTailPosition.positionLambda9(((Float) p0).floatValue(), ((Float) p1).floatValue(), ((Float) p2).floatValue(), ((Float) p3).floatValue(), ((Float) p4).floatValue());
        };
    }
}
