/*
 * Runs composable content under a text style or a scaled density chosen by kind, feeding
 * this.color into each. Kinds 0 and 1 pass the list-item subtitle or description style to
 * TextStyle.a and wrap the content in a SeslButtonBarContent. Kind 2 builds a new TextStyle from
 * the color. Any other kind caps the font scale at 1.3 and hands a ScaledDensity and the context
 * to q_2.b. Every kind runs only when shouldExecute allows it; otherwise it skips to the group
 * end.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.text.TextStyle;
import android.content.Context;

import androidx.appcompat.widget.a0_2;
import androidx.compose.material3.r3_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.q_2;
import androidx.compose.runtime.y2_2;
import androidx.compose.runtime.internal.j;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.m1_2;
import androidx.compose.ui.platform.z0_2;

import kotlin.Unit;
import unit.BrushSettingsDragState;
import unit.ScaledDensity;

public final class TextStyleLambda implements Function2 {
    /**
     * 0 selects the subtitle style, 1 the description style and 2 a plain colored style. Any other
     * value takes the capped font-scale branch.
     */
    public final int kind;
    public final long color;
    public final ComposableLambda content;

    public TextStyleLambda(long color, ComposableLambda content, int kind) {
        this.kind = kind;
        this.color = color;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                Composer composerImpl = (Composer) composer;
                if (composerImpl.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The style and a j.d-wrapped SeslButtonBarContent(content, 4) go to r3_2.a
                    // with fixed flags 48. Kind 1 differs only in its style, its key and
                    // SeslButtonBarContent kind 3.
                    r3_2.a(TextStyle.a(OneUiListItem.listItemSubtitleTextStyle, this.color, 0L, null, null, 0L, 0L, null, null, 16777214), j.d(891422341, new SeslButtonBarContent(this.content, 4), composer), composer, 48);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                Composer composerImpl = (Composer) composer;
                if (composerImpl.shouldExecute((changed & 3) != 2, changed & 1)) {
                    r3_2.a(TextStyle.a(OneUiListItem.listItemDescriptionTextStyle, this.color, 0L, null, null, 0L, 0L, null, null, 16777214), j.d(-1341044771, new SeslButtonBarContent(this.content, 3), composer), composer, 48);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                Composer composerImpl = (Composer) composer;
                if (composerImpl.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Unlike kinds 0 and 1, the content is passed unwrapped and the flags are 0.
                    r3_2.a(new TextStyle(this.color, 0L, null, null, 0L, 0L, 0L, null, 16777214), this.content, composer, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                Composer composerImpl = (Composer) composer;
                if (composerImpl.shouldExecute((changed & 3) != 2, changed & 1)) {
                    y2_2 densityLocal = z0_2.h;
                    // The value read from z0_2.h must be a BrushSettingsDragState, or this cast
                    // throws. Its font scale and density feed the values provided below.
                    BrushSettingsDragState brushSettingsDragState = (BrushSettingsDragState) composerImpl.consume(densityLocal);
                    float fontScale = brushSettingsDragState.getFontScale();
                    // Font scale is capped at 1.3
                    if (fontScale > 1.3F) {
                        fontScale = 1.3F;
                    }
                    // This replace group wraps the conditional write below, and endReplaceGroup
                    // closes it before the provided values are built.
                    composerImpl.startReplaceGroup(-747376811);
                    y2_2 contextLocal = AndroidCompositionLocals_androidKt.b;
                    Context context = (Context) composerImpl.consume(contextLocal);
                    // When the boolean read from m1_2.a is true, the capped scale is written into
                    // the fontScale field of the Configuration that the context's resources
                    // return.
                    if ((Boolean) composerImpl.consume(m1_2.a)) {
                        context.getResources().getConfiguration().fontScale = fontScale;
                    }
                    composerImpl.endReplaceGroup();
                    a0_2[] providedValues = new a0_2[2];
                    float density = brushSettingsDragState.getDensity();
                    // The density is kept as read, while the font scale is the capped one. For
                    // example, density 3.0 with scale 1.5 gives ScaledDensity(3.0, 1.3).
                    providedValues[0] = densityLocal.a(new ScaledDensity(density, fontScale));
                    providedValues[1] = contextLocal.a(context);
                    // Both values, together with a ColoredTextLambda holding the color and the
                    // content, go to q_2.b with fixed flags 56.
                    q_2.b(providedValues,
                            j.d(-1027159543, new ColoredTextLambda(this.color, this.content), composer), composer, 56);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
