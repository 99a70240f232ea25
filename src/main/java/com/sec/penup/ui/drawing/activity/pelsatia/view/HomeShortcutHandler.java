/*
 * Returns Unit without touching any state, for places that need a Function0 callback but no
 * behaviour.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import kotlin.jvm.functions.Function0;

// No-op action.
public final class HomeShortcutHandler implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
