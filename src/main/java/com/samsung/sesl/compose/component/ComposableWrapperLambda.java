/*
 * Stores every argument of one SeslComposables2.SeslAnimatedAppBarLayer call, including its two
 * change-flag masks, and replays that call with the composer that invoke receives. invoke does not
 * read its changedArg; the flags come from the stored masks, so each replay sees the captured
 * values exactly.
 */
package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;

public final class ComposableWrapperLambda implements Function2 {
    /**
     * Both switch cases below make the identical call, so this value does not change what invoke
     * does.
     */
    public final int switchId;
    public final float elevation;
    public final long color;
    public final Modifier modifier;
    public final androidx.compose.ui.d_2 alignment;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final boolean enabled;
    public final boolean selected;
    public final Function0 onClickLabel;
    public final Function1 onValueChange;
    public final Function2 content;
    public final Function2 trailing;
    /**
     * The two flag masks captured from the original call, passed back in the same order as the
     * last two arguments.
     */
    public final int changed;
    public final int changed1;

    public ComposableWrapperLambda(float elevation, long color, Modifier modifier, androidx.compose.ui.d_2 alignment, Function0 onClick, Function0 onLongClick, boolean enabled, boolean selected, Function0 onClickLabel, Function1 onValueChange, Function2 content, Function2 trailing, int changed, int changed1, int switchId) {
        this.switchId = switchId;
        this.elevation = elevation;
        this.color = color;
        this.modifier = modifier;
        this.alignment = alignment;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.enabled = enabled;
        this.selected = selected;
        this.onClickLabel = onClickLabel;
        this.onValueChange = onValueChange;
        this.content = content;
        this.trailing = trailing;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.switchId) {
            case 0:
                {
                    // OR-ing 1 sets bit 0, which the skip checks in this package read with changed
                    // & 1 as the force flag, so the replayed call runs instead of skipping;
                    // changed1 goes through updateChangedFlags without that bit. For example, a
                    // stored changed of 6 becomes 7 before conversion.
                    int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    int i1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                    SeslComposables2.SeslAnimatedAppBarLayer(this.elevation, this.color, this.modifier, this.alignment, this.onClick, this.onLongClick, this.enabled, this.selected, this.onClickLabel, this.onValueChange, this.content, this.trailing, composer, i, i1);
                    break;
                }
            default:
                {
                    int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    int i1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                    SeslComposables2.SeslAnimatedAppBarLayer(this.elevation, this.color, this.modifier, this.alignment, this.onClick, this.onLongClick, this.enabled, this.selected, this.onClickLabel, this.onValueChange, this.content, this.trailing, composer, i, i1);
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
