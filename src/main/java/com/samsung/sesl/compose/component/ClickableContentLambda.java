package com.samsung.sesl.compose.component;

import androidx.compose.foundation.interaction.m_2;
import androidx.compose.foundation.z0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.e;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;
import com.samsung.sesl.compose.template.SwitchTrack;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Emits one layout node whose modifier comes from the interaction source and indication, then runs
 * content inside it with the elevation.
 */
public final class ClickableContentLambda implements Function2 {
    public final m_2 interactionSource;
    public final z0_2 indication;
    public final e content;
    public final float elevation;

    public ClickableContentLambda(m_2 interactionSource, z0_2 indication, e content, float elevation) {
        this.interactionSource = interactionSource;
        this.indication = indication;
        this.content = content;
        this.elevation = elevation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // The call gets the low bit of changed and whether its low two bits differ from 2. For
        // example, 2 gives 0 and false, while 3 gives 1 and true.
        if (((ComposerImpl) composer).O(changed & 1, (changed & 3) != 2)) {
            Float f = elevation;
            Modifier modifier = androidx.compose.foundation.v0_2.a(interactionSource, indication);
            androidx.compose.ui.layout.r0_2 measurePolicy = androidx.compose.foundation.layout.r_2.d(androidx.compose.ui.b_2.a, false);
            int sv = Long.hashCode(((ComposerImpl) composer).T);
            androidx.compose.runtime.r1_2 localMap = ((ComposerImpl) composer).l();
            Modifier composedModifier = androidx.compose.ui.a_2.c(composer, modifier);
            Function0 constructor = androidx.compose.ui.node.f_2.b;
            // Emit the layout node, then fill in its measure policy, locals, key and modifier.
            ((ComposerImpl) composer).Z();
            if (((ComposerImpl) composer).S) {
                ((ComposerImpl) composer).k(constructor);
            } else {
                ((ComposerImpl) composer).j0();
            }
            androidx.compose.runtime.q_2.S(composer, measurePolicy, androidx.compose.ui.node.f_2.f);
            androidx.compose.runtime.q_2.S(composer, localMap, androidx.compose.ui.node.f_2.e);
            androidx.compose.runtime.q_2.S(composer, sv, androidx.compose.ui.node.f_2.g);
            androidx.compose.runtime.q_2.N(composer, androidx.compose.ui.node.f_2.h);
            androidx.compose.runtime.q_2.S(composer, composedModifier, androidx.compose.ui.node.f_2.d);
            SwitchTrack switchTrack = new SwitchTrack();
            // Each run hands content a new SwitchTrack, the boxed elevation and 0 for its flags,
            // so no caller flags reach it.
            this.content.invoke(switchTrack, f, composer, 0);
            ((ComposerImpl) composer).p(true);
        } else {
            ((ComposerImpl) composer).R();
        }
        return Unit.INSTANCE;
    }
}
