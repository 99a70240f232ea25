/*
 * Composes parts of the brush settings screen from a BrushSettingsAppBarUiState and an onAction
 * callback, picked by type. Type 0 calls ToggleSection and the default type calls ActionSheet,
 * each with V(1) as its changed value. Type 1 builds a layout node holding a button and then
 * ToggleSection. The button's click sends TOGGLE_FAVORITE, and its content is
 * BrushSettingsAppBarActions type 1. Type 1 is gated by the same two-bit flag test as the other
 * app bar pieces.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import androidx.compose.foundation.layout.a2_2;
import androidx.compose.foundation.layout.c2;
import androidx.compose.runtime.r1_2;

import com.samsung.sesl.compose.component.l2_2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BrushSettingsScreenContent implements Function2 {
    public final int type;
    public final BrushSettingsAppBarUiState uiState;
    public final Function1 onAction;

    public BrushSettingsScreenContent(BrushSettingsAppBarUiState uiState, Function1 onAction, int changed, int type) {
        this.type = type;
        this.uiState = uiState;
        this.onAction = onAction;
    }

    /**
     * Fixes type to 1, the branch that builds the layout node.
     */
    public BrushSettingsScreenContent(Function1 onAction, BrushSettingsAppBarUiState uiState) {
        this.type = 1;
        this.onAction = onAction;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        switch (type) {
            case 0: {
                androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) value;
                // Types 0 and default ignore value2 and pass V(1) instead of the incoming flags.
                int changed = androidx.compose.runtime.q_2.V(1);
                BrushSettingsViewKt.ToggleSection(uiState, onAction, composer, changed);
                break;
            }
            case 1: {
                androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) value;
                int intValue = ((Number) value2).intValue();
                boolean shouldCompose = (intValue & 3) != 2;
                int forceFlag = intValue & 1;
                androidx.compose.runtime.h0_2 composer2 = (androidx.compose.runtime.h0_2) composer;
                if (composer2.O(forceFlag, shouldCompose)) {
                    // The result of a2_2.a is the first value written with S below.
                    c2 scaffoldPadding = a2_2.a(androidx.compose.foundation.layout.i_2.a, androidx.compose.ui.b_2.j, composer, 0);
                    // Long.hashCode folds the long T into an int by XOR of its upper and lower 32
                    // bits.
                    int compositeKeyHash = Long.hashCode(composer2.T);
                    // compositeKeyHash and this map are read before Z is called and written
                    // afterwards, so both values come from before the node step.
                    r1_2 currentCompositionLocalMap = composer2.l();
                    androidx.compose.ui.q_2 modifier = androidx.compose.ui.a_2.c(composer, androidx.compose.ui.n_2.a);
                    Function0 factory = androidx.compose.ui.node.f_2.b;
                    composer2.Z();
                    // When the composer's S field is true, the factory f_2.b goes to k; otherwise
                    // j0 runs. Both paths continue into the same writes below.
                    if (composer2.S) {
                        composer2.k(factory);
                    } else {
                        composer2.j0();
                    }

                    // The writes run in a fixed sequence: padding, composition local map, key
                    // hash, then N with f_2.h, then the modifier.
                    androidx.compose.runtime.q_2.S(composer, scaffoldPadding, androidx.compose.ui.node.f_2.f);
                    androidx.compose.runtime.q_2.S(composer, currentCompositionLocalMap, androidx.compose.ui.node.f_2.e);
                    androidx.compose.runtime.q_2.S(composer, compositeKeyHash, androidx.compose.ui.node.f_2.g);
                    androidx.compose.runtime.q_2.N(composer, androidx.compose.ui.node.f_2.h);
                    androidx.compose.runtime.q_2.S(composer, modifier, androidx.compose.ui.node.f_2.d);

                    Function1 callback = onAction;
                    boolean invalidated = composer2.f(callback);
                    Object defaultValue = composer2.L();
                    // The click callback is kept from L across passes. It is rebuilt only when f
                    // on onAction is true or L gives j.a. It wraps onAction as
                    // BrushSettingsNavigationAction type 0, so a click sends TOGGLE_FAVORITE.
                    if (invalidated || defaultValue == androidx.compose.runtime.j.a) {
                        defaultValue = new BrushSettingsNavigationAction(callback, 0);
                        composer2.g0(defaultValue);
                    }

                    Function0 onClick = (Function0) defaultValue;
                    // A new content object is created on every pass and wrapped by internal.j.d
                    // with a fixed key. Type 1 of BrushSettingsAppBarActions draws the favorite
                    // icon from uiState.
                    BrushSettingsAppBarActions content = new BrushSettingsAppBarActions(uiState, 1);
                    l2_2.d(onClick, null, false, null, null,
                            androidx.compose.runtime.internal.j.d(632547801, content, composer), composer, 196608, 30);

                    // ToggleSection gets the same callback as the button, with changed 0, and is
                    // composed after the button inside the same node.
                    BrushSettingsViewKt.ToggleSection(uiState, callback, composer, 0);
                    // p(true) is reached only on the path that called Z, after both children.
                    composer2.p(true);
                } else {
                    composer2.R();
                }
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) value;
                int changed = androidx.compose.runtime.q_2.V(1);
                BrushSettingsViewKt.ActionSheet(uiState, onAction, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
