package com.sec.penup.common;

import androidx.compose.material3.internal.IndexedStringFunction;

import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.AutoSaveHolder;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.PaletteIdFilter;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

// Wraps one of several function objects as a Predicate; kind selects its concrete type.
public final class PredicateAdapter implements Predicate {
    /**
     * Selects the cast used in test. It must match the type passed as function, or test throws
     * ClassCastException.
     */
    public final int kind;
    public final Function1 function;

    /**
     * Argument order is (function, kind); CanvasSizePresetLookup passes a CanvasSizeFilter with
     * kind 0.
     */
    public PredicateAdapter(Function1 function, int arg) {
        this.kind = arg;
        this.function = function;
    }

    /**
     * The function types of kinds 1-3, 5, 10, 13 and above (CanvasPanel, g1_2, DispatchCallback)
     * stand nowhere; those kinds call through Function1, as kind 7 does. A null result throws
     * NullPointerException on unboxing. Kinds 3/5, 8/9 and 11/12 behave
     * alike, as do 1, 10, 13 and every kind outside 0–13.
     */
    @Override // java.util.function.Predicate
    public final boolean test(Object arg) {
        switch (kind) {
            case 0:
                return ((Boolean) ((CanvasSizeFilter) this.function).invoke(arg)).booleanValue();
            case 1:
                return ((Boolean) this.function.invoke(arg)).booleanValue();
            case 2:
                return ((Boolean) this.function.invoke(arg)).booleanValue();
            case 3:
                return ((Boolean) this.function.invoke(arg)).booleanValue();
            case 4:
                return ((Boolean) ((IndexedStringFunction) this.function).invoke(arg)).booleanValue();
            case 5:
                return ((Boolean) this.function.invoke(arg)).booleanValue();
            case 6:
                return ((Boolean) ((AutoSaveHolder) this.function).invoke(arg)).booleanValue();
            case 7:
                // Kind 7 calls through Function1 with no narrower cast.
                return ((Boolean) this.function.invoke(arg)).booleanValue();
            case 8:
                return ((Boolean) ((androidx.compose.runtime.BrushIdPredicate) this.function).invoke(arg)).booleanValue();
            case 9:
                return ((Boolean) ((androidx.compose.runtime.BrushIdPredicate) this.function).invoke(arg)).booleanValue();
            case 10:
                return ((Boolean) this.function.invoke(arg)).booleanValue();
            case 11:
                return ((Boolean) ((PaletteIdFilter) this.function).invoke(arg)).booleanValue();
            case 12:
                return ((Boolean) ((PaletteIdFilter) this.function).invoke(arg)).booleanValue();
            case 13:
                return ((Boolean) this.function.invoke(arg)).booleanValue();
            default:
                return ((Boolean) this.function.invoke(arg)).booleanValue();
        }
    }
}
