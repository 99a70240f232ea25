/*
 * Emits one layout node in Compose and runs the stored content lambda inside it. invoke is the
 * composable body. It reads the composer and the changed flags, then either skips or goes on. If
 * it goes on, it builds a modifier from a k1_2 element and a measure policy from r_2.d. It then
 * starts a reusable node and passes the policy, the current composition locals, the composite key
 * hash and the materialized modifier through q_2. Finally it calls content with the same composer
 * before closing the node.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import checks.ArgumentChecks;
import kotlin.jvm.functions.Function0;

public final class ColorSliderPageHolder implements Function2 {
    public final ComposableLambda content;

    public ColorSliderPageHolder(float weight, float spacing, ComposableLambda content) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The low two changed bits equal to 2 mean the caller reports nothing changed, and only
        // then may the composer skip this body. Bit 0 is passed on as the force flag.
        boolean shouldRun = (intValue & 3) != 2;
        int dirtyBits = intValue & 1;
        Composer composerImpl = (Composer) composer;
        if (composerImpl.shouldExecute(shouldRun, dirtyBits)) {
            if (!(1.0f > 0.0f)) {
                ArgumentChecks.throwIllegalArgument("invalid weight; must be greater than zero");
            }
            Modifier modifier = androidx.compose.foundation.layout.k_2.z(new androidx.compose.foundation.layout.k1_2(1.0f, true), 0, 0.0f, 0, 0.0f, 10);
            MeasurePolicy measurePolicy = androidx.compose.foundation.layout.r_2.d(androidx.compose.ui.b_2.a, false);
            int hashCode = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap compositionLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier composed = androidx.compose.ui.a_2.c(composer, modifier);
            androidx.compose.ui.node.g_2.m.getClass();
            Function0 constructor = androidx.compose.ui.node.f_2.b;
            // createNode runs only while the composer is inserting new content. On recomposition
            // the existing node is reused, and the q_2 calls below then act on that node.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            androidx.compose.runtime.q_2.S(composer, measurePolicy, androidx.compose.ui.node.f_2.f);
            androidx.compose.runtime.q_2.S(composer, compositionLocals, androidx.compose.ui.node.f_2.e);
            androidx.compose.runtime.q_2.S(composer, hashCode, androidx.compose.ui.node.f_2.g);
            androidx.compose.runtime.q_2.N(composer, androidx.compose.ui.node.f_2.h);
            androidx.compose.runtime.q_2.S(composer, composed, androidx.compose.ui.node.f_2.d);
            Integer flags = 0;
            // content gets changed flags 0, so it decides its own skipping. Because it runs
            // between startReusableNode and endNode, what it emits nests under this node.
            this.content.invoke(composer, flags);
            composerImpl.endNode();
        } else {
            // Skipping leaves the node and children from the previous composition untouched.
            composerImpl.skipToGroupEnd();
        }
        return kotlin.t_2.a;
    }
}
