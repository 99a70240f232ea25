/*
 * Composable body that renders its captured content with a style derived from
 * ButtonDefaults.textStyle and the captured color. It skips that work when the composer reports
 * nothing changed.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;
import kotlin.Unit;

public final class ColoredTextLambda implements Function2 {
    public final long color;
    public final ComposableLambda content;

    public ColoredTextLambda(long color, ComposableLambda content) {
        this.color = color;
        this.content = content;
    }

    @Override // Function2
    public final Object invoke(Object composerObject, Object flagsObject) {
        Composer composer = (Composer) composerObject;
        int flags = ((Number) flagsObject).intValue();
        // Only the low two bits of flags matter here. A value of 2 in them means no change, so the
        // body may be skipped for flags 2, while flags 3 or 1 make changed true. Bit 0 is passed
        // on as forced.
        boolean changed = (flags & 3) != 2;
        int forced = flags & 1;
        Composer composerImpl = (Composer) composer;
        if (composerImpl.shouldExecute(changed, forced)) {
            composerImpl.startReplaceGroup(1084330242);
            androidx.compose.material3.r3_2.a(TextStyle.a(ButtonDefaults.textStyle, this.color, 0L, null, null, 0L, 0L, null, null, 16777214), this.content, composer, 0);
            composerImpl.endReplaceGroup();
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
