package com.samsung.sesl.compose.template;

import androidx.compose.animation.core.d1_2;
import androidx.compose.foundation.layout.g2_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.w1_2;
import androidx.compose.ui.Modifier;

public final class SpacerContent {
    public static final SpacerContent instance = new SpacerContent();

    public final void RenderSpacer(Modifier Mod, Composer composer, int flags) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.X(-1949812225);
        // ORing with 6 sets bit 1, so the second check follows bit 0 of flags. Flags 0 gives
        // 6&3=2, false; flags 1 gives 3, true.
        int flags2 = flags | 6;
        if (composerImpl.O(flags2 & 1, (flags2 & 3) != 2)) {
            androidx.compose.foundation.layout.r_2.a(g2_2.c, composerImpl, 0);
            Mod = Modifier.Companion;
        } else {
            composerImpl.R();
        }
        w1_2 endRestartGroup = composerImpl.r();
        if (endRestartGroup != null) {
            // Once drawn, the restart receives Modifier.Companion, and it gets the caller's flags
            // rather than flags2.
            endRestartGroup.d = new d1_2(this, Mod, flags, 7);
        }
    }
}
