/*
 * Captures the arguments of one SeslButtonLayoutKt.SeslButtonSection call, from modifier to
 * actionContent, and repeats that call with the composer passed to invoke. invoke does not read
 * its changedArg. The flags come from a fixed mask, so every replay uses the same flags whatever
 * the caller passes.
 */
package com.samsung.sesl.compose.component;


import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
public final class ListItemLambda implements Function2 {
    public final Modifier modifier;
    public final ComposableLambda content;
    public final Function2 leadingContent;
    public final Function2 shape;
    public final Function2 trailingContent;
    public final Function4 tag;
    public final int count;
    public final long mainAxisSpacing;
    public final androidx.compose.foundation.layout.n2_2 crossAxisSpacing;
    public final ComposableLambda actionContent;

    public ListItemLambda(Modifier modifier, ComposableLambda content, Function2 leadingContent, Function2 shape, Function2 trailingContent, Function4 tag, int count, long mainAxisSpacing, androidx.compose.foundation.layout.n2_2 crossAxisSpacing, ComposableLambda actionContent, int changed) {
        this.modifier = modifier;
        this.content = content;
        this.leadingContent = leadingContent;
        this.shape = shape;
        this.trailingContent = trailingContent;
        this.tag = tag;
        this.count = count;
        this.mainAxisSpacing = mainAxisSpacing;
        this.crossAxisSpacing = crossAxisSpacing;
        this.actionContent = actionContent;
    }

    @Override
    public final Object invoke(Object it, Object changedArg) {
        Composer composer = (Composer) it;
        // 805306417 is odd, so bit 0 is set, the force bit that the other lambdas here test with
        // changed & 1, and the same converted mask goes to every invocation.
        int changed = RecomposeScopeImplKt.updateChangedFlags(805306417);
        SeslButtonLayoutKt.SeslButtonSection(this.modifier, this.content, this.leadingContent, this.shape, this.trailingContent, this.tag, this.count, this.mainAxisSpacing, this.crossAxisSpacing, this.actionContent, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
