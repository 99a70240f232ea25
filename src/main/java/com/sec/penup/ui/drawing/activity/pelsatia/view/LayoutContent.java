/*
 * Compose content lambda that draws one guide option row by calling GuideOptionItem on the compose
 * view. It passes the captured modifier, label, expanded and pinned flags, and index. Each invoke
 * uses the composer it receives, so the same captured arguments are replayed on every
 * recomposition.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import kotlin.jvm.functions.Function2;

public final class LayoutContent implements Function2 {
    /**
     * Change bits stored at construction and reused on every invoke.
     */
    public final int $$changed;
    public final boolean $expanded;
    public final String $label;
    public final AssistedDrawingComposeView this$0;
    public final androidx.compose.foundation.layout.d2_2 $modifier;
    public final boolean $pinned;
    public final int $index;

    public LayoutContent(AssistedDrawingComposeView assistedDrawingComposeView, androidx.compose.foundation.layout.d2_2 modifier, String str, boolean z, boolean z2, int i, int modifierFactoryKt) {
        this.this$0 = assistedDrawingComposeView;
        this.$modifier = modifier;
        this.$label = str;
        this.$expanded = z;
        this.$pinned = z2;
        this.$index = i;
        this.$$changed = modifierFactoryKt;
    }

    @Override // callback.AccessTokenCallback
    public final Object invoke(Object composer, Object obj) {
        // The first argument must be a k_2 composer, because any other object makes this cast
        // throw. The second argument is not read.
        androidx.compose.runtime.k_2 composerInstance = (androidx.compose.runtime.k_2) composer;
        AssistedDrawingComposeView assistedDrawingComposeView = this.this$0;
        // The stored change bits are OR-ed with 1 (6 becomes 7, 7 stays 7) before going through
        // q_2.V. The other arguments pass through unchanged.
        assistedDrawingComposeView.GuideOptionItem(this.$modifier, this.$label, this.$expanded, this.$pinned, this.$index, composerInstance, androidx.compose.runtime.q_2.V(this.$$changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
