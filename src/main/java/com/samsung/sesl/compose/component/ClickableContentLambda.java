/*
 * Composes one layout node around caller content, as a composable function taking a Composer and
 * an integer of changed flags. The constructor captures an interaction source, an indication, the
 * content lambda and an elevation. invoke emits a reusable node, sets its measure policy,
 * composition locals, composite key hash and modifier in that order, then calls content inside the
 * node with a new SwitchTrack and the boxed elevation. When the flags show nothing to redo, the
 * whole group is skipped.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.foundation.z0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import com.samsung.sesl.compose.template.SwitchTrack;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickableContentLambda implements Function2 {
    public final MutableInteractionSource interactionSource;
    public final z0_2 indication;
    public final ComposableLambda content;
    public final float elevation;

    public ClickableContentLambda(MutableInteractionSource interactionSource, z0_2 indication, ComposableLambda content, float elevation) {
        this.interactionSource = interactionSource;
        this.indication = indication;
        this.content = content;
        this.elevation = elevation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // The expression (changed & 3) != 2 is passed as whether parameters changed, and bit 0 as
        // the force flag; when neither calls for work, skipToGroupEnd keeps the slot table in step
        // without running the body.
        if (((Composer) composer).shouldExecute((changed & 3) != 2, changed & 1)) {
            Float f = elevation;
            Modifier modifier = androidx.compose.foundation.v0_2.a(interactionSource, indication);
            MeasurePolicy measurePolicy = androidx.compose.foundation.layout.r_2.d(androidx.compose.ui.b_2.a, false);
            // The composite key hash is a long; Long.hashCode folds it to an int by XOR of its
            // upper and lower 32 bits before it is stored on the node.
            int sv = Long.hashCode(((Composer) composer).getCompositeKeyHashCode());
            CompositionLocalMap localMap = ((Composer) composer).getCurrentCompositionLocalMap();
            Modifier composedModifier = androidx.compose.ui.a_2.c(composer, modifier);
            Function0 constructor = androidx.compose.ui.node.f_2.b;
            // Emit the layout node, then fill in its measure policy, locals, key and modifier.
            ((Composer) composer).startReusableNode();
            // Inserting means this position is being composed for the first time, so a new node is
            // built from the constructor; on recomposition the existing node is reused instead.
            if (((Composer) composer).getInserting()) {
                ((Composer) composer).createNode(constructor);
            } else {
                ((Composer) composer).useNode();
            }
            androidx.compose.runtime.q_2.S(composer, measurePolicy, androidx.compose.ui.node.f_2.f);
            androidx.compose.runtime.q_2.S(composer, localMap, androidx.compose.ui.node.f_2.e);
            androidx.compose.runtime.q_2.S(composer, sv, androidx.compose.ui.node.f_2.g);
            androidx.compose.runtime.q_2.N(composer, androidx.compose.ui.node.f_2.h);
            androidx.compose.runtime.q_2.S(composer, composedModifier, androidx.compose.ui.node.f_2.d);
            SwitchTrack switchTrack = new SwitchTrack();
            // content runs after the node's properties are set and before endNode, so anything it
            // emits becomes a child of this node; it gets 0 as its changed flags.
            this.content.invoke(switchTrack, f, composer, 0);
            ((Composer) composer).endNode();
        } else {
            ((Composer) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
