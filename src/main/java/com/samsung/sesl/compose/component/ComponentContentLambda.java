package com.samsung.sesl.compose.component;

import androidx.compose.foundation.interaction.m_2;
import androidx.compose.material3.x0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.e;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;
import com.samsung.sesl.compose.template.TextActionButton;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One class serves two call targets: the first constructor sets kind 0 for SeslIconButton, the
 * second sets kind 1 for TextActionButton.draw.
 */
public final class ComponentContentLambda implements Function2 {
    public final int kind;
    public final int changed;
    public final int defaults;
    public final Function0 onClick;
    /**
     * source, target and content hold different types for each kind, so each must be read with the
     * casts in its own kind's branch.
     */
    public final Object source;
    public final Object target;
    public final Modifier modifier;
    public final boolean enabled;
    public final Object content;

    public ComponentContentLambda(Function0 onClick, Modifier modifier, boolean enabled, x0_2 colors, m_2 interactionSource, e content, int changed, int defaults) {
        this.kind = 0;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.target = colors;
        this.source = interactionSource;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    public ComponentContentLambda(TextActionButton targetButton, String icon, Function0 onClick, Modifier modifier, boolean enabled, SeslThumbColors color, int changed, int defaults) {
        this.kind = 1;
        this.target = targetButton;
        this.source = icon;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.content = color;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // changed gets its low bit set before conversion, while defaults passes through
                // unchanged.
                SeslComposables2.SeslIconButton(onClick, modifier, enabled, (x0_2) target, (m_2) source, (e) content, composer, androidx.compose.runtime.q_2.V(changed | 1), defaults);
                break;
            // Any kind but 0 lands here; only the constructors set kind, and only to 0 or 1.
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                ((TextActionButton) target).draw((String) source, onClick, modifier, enabled, (SeslThumbColors) content, composer2, androidx.compose.runtime.q_2.V(changed | 1), defaults);
                break;
        }
        return Unit.INSTANCE;
    }
}
