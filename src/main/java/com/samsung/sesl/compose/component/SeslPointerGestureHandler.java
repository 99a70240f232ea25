/*
 * Implements one PointerInputEventHandler whose mode picks the gesture logic. Modes 0 and 1 run
 * IconButtonKt$handleGesturesForMouse$1$1 or TooltipKt$handleTooltipHover$1$1 on target as a z3
 * through kotlinx.coroutines.c0_2.j. Any other mode passes IconButtonKt$handleLongClick$1$1, built
 * on target as a Function0, to gestures.c_2.k along with the scope.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;

public final class SeslPointerGestureHandler implements PointerInputEventHandler {
    public final int mode;
    public final Object target;

    public SeslPointerGestureHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(androidx.compose.ui.input.pointer.PointerInputScope scope, kotlin.coroutines.Continuation continuation) {
        switch (this.mode) {
            case 0:
                // target must have the type its mode expects, or the cast throws
                // ClassCastException; COROUTINE_SUSPENDED is returned as is so the caller stays
                // suspended, and any other result becomes Unit.
                Object result = kotlinx.coroutines.c0_2.j(new IconButtonKt$handleGesturesForMouse$1$1(scope, (androidx.compose.material3.z3) this.target, null), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
            case 1:
                Object result2 = kotlinx.coroutines.c0_2.j(new TooltipKt$handleTooltipHover$1$1(scope, (androidx.compose.material3.z3) this.target, null), continuation);
                return result2 == CoroutineSingletons.COROUTINE_SUSPENDED ? result2 : kotlin.Unit.INSTANCE;
            default:
                Object result3 = androidx.compose.foundation.gestures.c_2.k(scope, new IconButtonKt$handleLongClick$1$1((Function0) this.target, null), continuation);
                return result3 == CoroutineSingletons.COROUTINE_SUSPENDED ? result3 : kotlin.Unit.INSTANCE;
        }
    }
}
