/*
 * Sets up pointer input by handing q0_2.h the scope, three callbacks and the continuation. The
 * first and third callbacks share offsetState, and the second and third share lastOffset. As a
 * result, all three act on the same state objects during one gesture.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import androidx.compose.runtime.e1_2;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import app.provider.ThemeContentLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;

import unit.BrushSettingsDragState;

/**
 * A pointer input handler that passes three callbacks to q0_2.h. They are PelsaTiaViewAction
 * over offsetState, the snap action over lastOffset, and ThemeContentLambda over decayAnimation.
 */
public final class BrushSettingsDragHandler implements PointerInputEventHandler {
    public final e1_2 offsetState;
    /**
     * velocityThreshold and maxOffset are only forwarded to BrushSettingsSnapAction. There the
     * threshold sets the trigger point and the lower argument to the clamp, and maxOffset the
     * upper argument.
     */
    public final float velocityThreshold;
    /**
     * Runs from BrushSettingsSnapAction when lastOffset is below 0.9 times velocityThreshold.
     */
    public final Function0 onSettle;
    public final float maxOffset;
    public final e1_2 lastOffset;
    public final BrushSettingsDragState decayAnimation;

    public BrushSettingsDragHandler(e1_2 offsetState, float velocityThreshold, Function0 onSettle, float maxOffset, e1_2 lastOffset, BrushSettingsDragState decayAnimation) {
        this.offsetState = offsetState;
        this.velocityThreshold = velocityThreshold;
        this.onSettle = onSettle;
        this.maxOffset = maxOffset;
        this.lastOffset = lastOffset;
        this.decayAnimation = decayAnimation;
    }

    @Override
    public final Object invoke(PointerInputScope scope, Continuation continuation) {
        Object result = androidx.compose.foundation.gestures.q0_2.h(scope,
                new PelsaTiaViewAction(offsetState, 1),
                new BrushSettingsSnapAction(velocityThreshold, onSettle, maxOffset, lastOffset),
                new ThemeContentLambda(decayAnimation, 6, offsetState, lastOffset),
                continuation);
        // Any result other than COROUTINE_SUSPENDED is replaced by Unit. The suspension marker is
        // returned as is, so the caller's coroutine suspends and resumes later.
        if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
            return Unit.INSTANCE;
        }
        return result;
    }
}
