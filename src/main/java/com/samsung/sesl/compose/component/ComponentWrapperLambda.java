package com.samsung.sesl.compose.component;

import androidx.compose.foundation.interaction.m_2;
import androidx.compose.material3.x0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.e;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;
import com.samsung.sesl.compose.foundation.RecoilProperties;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Calls SeslSurfaceButton with the captured arguments and the given composer; the second argument
 * only has to be a non-null Integer.
 */
public final class ComponentWrapperLambda implements Function2 {
    public final Function0 onClick;
    public final boolean enabled;
    public final x0_2 colors;
    public final m_2 interactionSource;
    public final RecoilProperties border;
    public final Modifier modifier;
    public final e content;
    public final int changed;
    public final int changedFlags;

    public ComponentWrapperLambda(Function0 onClick, boolean enabled, x0_2 colors, m_2 interactionSource, RecoilProperties recoilProperties, Modifier modifier, e content, int changed, int changedFlags) {
        this.onClick = onClick;
        this.enabled = enabled;
        this.colors = colors;
        this.interactionSource = interactionSource;
        this.border = recoilProperties;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // changed has its low bit set before conversion, so 6 becomes 7; changedFlags passes
        // through as stored.
        SeslComposables2.SeslSurfaceButton(this.onClick, this.enabled, this.colors, this.interactionSource, this.border, this.modifier, this.content, composer, androidx.compose.runtime.q_2.V(this.changed | 1), this.changedFlags);
        return Unit.INSTANCE;
    }
}
