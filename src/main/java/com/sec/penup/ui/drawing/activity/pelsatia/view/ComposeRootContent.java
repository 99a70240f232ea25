/*
 * Wraps the composable sections of AssistedDrawingComposeView in a two-argument function and picks
 * the section by kind. The first argument is the composer and the second is an Integer of change
 * bits. Kinds 0, 1 and 3 test those bits and call O on the composer before composing Content,
 * GuideTypeTabs, or a ComposeContent block that wraps kind 0. When O returns false, they call R
 * instead. Kinds 2, 4 and 5, and any other value, call Header, GuideTypeTabs, Content or Divider
 * straight away with V(1). Every path returns Unit.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ComposeRootContent implements Function2 {
    public final AssistedDrawingComposeView owner;
    public final int kind;

    public ComposeRootContent(AssistedDrawingComposeView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int kind = this.kind;
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) object;
        Integer changed = (Integer) object2;
        switch (kind) {
            case 0: {
                int flags = changed;
                // shouldCompose is false only when the two low bits equal 2: changed 2 or 6 gives
                // false, while 0, 1 or 3 gives true.
                boolean shouldCompose = (flags & 3) != 2;
                androidx.compose.runtime.h0_2 composerImpl = (androidx.compose.runtime.h0_2) composer;
                if (composerImpl.O(flags & 1, shouldCompose)) {
                    this.owner.Content(composer, 0);
                } else {
                    composerImpl.R();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                int flags = changed;
                boolean shouldCompose = (flags & 3) != 2;
                androidx.compose.runtime.h0_2 composerImpl = (androidx.compose.runtime.h0_2) composer;
                if (composerImpl.O(flags & 1, shouldCompose)) {
                    this.owner.GuideTypeTabs(composer, 0);
                } else {
                    composerImpl.R();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // Unlike kinds 0, 1 and 3, these branches skip the bit check and break to the
                // shared Unit return.
                owner.Header(composer, androidx.compose.runtime.q_2.V(1));
                break;
            }
            case 3: {
                int flags = changed;
                boolean shouldCompose = (flags & 3) != 2;
                androidx.compose.runtime.h0_2 composerImpl = (androidx.compose.runtime.h0_2) composer;
                if (composerImpl.O(flags & 1, shouldCompose)) {
                    AssistedDrawingComposeView owner = this.owner;
                    // Builds a nested ComposeRootContent with kind 0, so the lambda given to
                    // ComposeContent renders Content through case 0.
                    owner.ComposeContent(androidx.compose.runtime.internal.j.d(-982159512, new ComposeRootContent(owner, 0), composer), composer, 6);
                } else {
                    composerImpl.R();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                owner.GuideTypeTabs(composer, androidx.compose.runtime.q_2.V(1));
                break;
            }
            case 5: {
                owner.Content(composer, androidx.compose.runtime.q_2.V(1));
                break;
            }
            default: {
                owner.Divider(composer, androidx.compose.runtime.q_2.V(1));
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public ComposeRootContent(AssistedDrawingComposeView owner, int flags, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
