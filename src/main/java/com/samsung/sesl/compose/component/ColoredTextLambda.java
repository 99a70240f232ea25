package com.samsung.sesl.compose.component;

import kotlin.Unit;

/**
 * Renders content in ButtonDefaults.textStyle, recoloured to color.
 */
public final class ColoredTextLambda implements callbacks.AccessTokenCallback {
    public final long color;
    public final androidx.compose.runtime.internal.e content;

    public ColoredTextLambda(long color, androidx.compose.runtime.internal.e content) {
        this.color = color;
        this.content = content;
    }

    @Override // callbacks.AccessTokenCallback
    public final Object invoke(Object composerObject, Object flagsObject) {
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) composerObject;
        int flags = ((Number) flagsObject).intValue();
        // Only flags whose two low bits equal 2 give false: 2 gives false, while 3 and 0 give
        // true.
        boolean changed = (flags & 3) != 2;
        int forced = flags & 1;
        androidx.compose.runtime.h0_2 composerImpl = (androidx.compose.runtime.h0_2) composer;
        // When O returns false, the text call is skipped and R runs instead.
        if (composerImpl.O(forced, changed)) {
            composerImpl.W(1084330242);
            androidx.compose.material3.r3_2.a(androidx.compose.ui.text.m0_2.a(ButtonDefaults.textStyle, this.color, 0L, null, null, 0L, 0L, null, null, 16777214), this.content, composer, 0);
            composerImpl.p(false);
        } else {
            composerImpl.R();
        }
        return Unit.INSTANCE;
    }
}
