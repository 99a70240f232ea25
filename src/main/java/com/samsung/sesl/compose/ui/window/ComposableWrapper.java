/*
 * Restarts the dialog composable with the arguments it was first called with, so the composer can
 * recompose just that call. It stores every argument plus the changed-flag bits. When invoked with
 * a composer, it forwards all of them to WindowComposables.DialogComposable and returns Unit.
 */
package com.samsung.sesl.compose.ui.window;

import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ComposableWrapper implements AccessTokenCallback {
    public final androidx.compose.ui.window.x_2 windowRef;
    public final Function0 onCreate;
    public final float minWidth;
    public final float minHeight;
    public final boolean focusable;
    public final DialogProperties properties;
    public final AccessTokenCallback content;
    public final ComposableLambda composition;
    /**
     * These are bit flags from the original call; they are adjusted and passed back on each
     * restart.
     */
    public final int changedFlags;

    public ComposableWrapper(androidx.compose.ui.window.x_2 windowRef, Function0 onCreate, float minWidth, float minHeight, boolean focusable, DialogProperties properties, AccessTokenCallback content, ComposableLambda composition, int changedFlags) {
        this.windowRef = windowRef;
        this.onCreate = onCreate;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.focusable = focusable;
        this.properties = properties;
        this.content = content;
        this.composition = composition;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // ORing in 1 sets the lowest flag bit, which the composer reads as a forced recomposition
        // of this call.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        WindowComposables.DialogComposable(windowRef, onCreate, this.minWidth, minHeight, focusable, properties, content, composition, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
