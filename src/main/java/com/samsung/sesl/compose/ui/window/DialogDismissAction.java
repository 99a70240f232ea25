/*
 * Defers a dismiss-related update on dialog state. It captures the dismiss callback, flags, layout
 * direction and insets when constructed. On invoke, it hands them to the state's
 * applyDismissAction and returns Unit.
 */
package com.samsung.sesl.compose.ui.window;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogDismissAction implements Function0 {
    public final DialogState state;
    public final Function0 onDismissRequest;
    public final DialogFlags flags;
    public final LayoutDirection layoutDirection;
    public final PaddingValues insets;

    public DialogDismissAction(DialogState state, Function0 onDismissRequest, DialogFlags flags, LayoutDirection layoutDirection, PaddingValues insets) {
        this.state = state;
        this.onDismissRequest = onDismissRequest;
        this.flags = flags;
        this.layoutDirection = layoutDirection;
        this.insets = insets;
    }

    @Override
    public final Object invoke() {
        // This acts on the shared state object, so its effects show in every holder of that state.
        state.applyDismissAction(onDismissRequest, flags, layoutDirection, insets);
        return Unit.INSTANCE;
    }
}
