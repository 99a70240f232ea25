/*
 * Adapts one stored Kotlin Function1 to both the Java and the RxJava Consumer interfaces, so the
 * same lambda can be passed to either API. accept casts the function to a concrete callback type
 * chosen by the kind code, invokes it with the value and discards the result. The kind must match
 * the stored function's actual class, or the cast throws ClassCastException.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import java.util.function.Consumer;

import app.analytics.DispatchFunction;

import com.sec.penup.common.ActionDispatcher;
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSwatchBinder;

import colorpalette.callbacks.PaletteResultHandler;
import kotlin.jvm.functions.Function1;

public final class ConsumerAdapter implements Consumer, io.reactivex.functions.Consumer {
    public final int kind;

    /**
     * Held as the general Function1 type; accept narrows it by kind before each call.
     */
    public final Function1 function;

    /**
     * kind is stored without checks; any int is accepted and decides the branch on every accept
     * call.
     */
    public ConsumerAdapter(Function1 actionCallback, int kind) {
        this.kind = kind;
        this.function = actionCallback;
    }

    @Override // java.util.function.Consumer and io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Kinds 1 and 4 take the same path; every other kind from 6 up goes to PaletteIndexCallback.
        switch (this.kind) {
            case 0:
                ((ActionDispatcher) this.function).invoke(obj);
                return;
            case 1:
                ((DispatchFunction) this.function).invoke(obj);
                return;
            case 2:
                ((androidx.compose.foundation.IndexedDispatchFunction1) this.function).invoke(obj);
                return;
            case 3:
                ((BrushSwatchBinder) this.function).invoke(obj);
                return;
            case 4:
                ((DispatchFunction) this.function).invoke(obj);
                return;
            case 5:
                ((ColorSettingsMeasureBlock) this.function).invoke(obj);
                return;
            case 27:
            case 28:
                // A palette loaded (27) or saved (28) for the new-palette screen.
                ((PaletteResultHandler) this.function).invoke(obj);
                return;
            default:
                ((PaletteIndexCallback) this.function).invoke(obj);
                return;
        }
    }
}
