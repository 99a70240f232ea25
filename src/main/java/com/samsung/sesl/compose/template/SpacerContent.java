/*
 * Runs one composable call inside a restart group. When the group can restart, it registers a d1_2
 * callback with this instance, the modifier and the original flags so Compose can rerun it.
 */
package com.samsung.sesl.compose.template;

import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.animation.core.d1_2;
import androidx.compose.foundation.layout.g2_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class SpacerContent {
    public static final SpacerContent instance = new SpacerContent();

    public final void RenderSpacer(Modifier Mod, Composer composer, int flags) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(-1949812225);
        // OR-ing 6 sets bit 1, so flags2 & 3 is 2 or 3. With the low bit clear, the check passes
        // false and the call may be skipped. With it set, for example flags 1 giving 7, the body
        // runs.
        int flags2 = flags | 6;
        if (composerImpl.shouldExecute((flags2 & 3) != 2, flags2 & 1)) {
            androidx.compose.foundation.layout.r_2.a(g2_2.c, composerImpl, 0);
            Mod = Modifier.Companion;
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new d1_2(this, Mod, flags, 7));
        }
    }
}
