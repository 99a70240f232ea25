/*
 * Runs a two-argument composable content function in one of two ways, chosen by kind. The first
 * way opens a reusable node and invokes the content inside it; the second invokes the content
 * directly. invoke receives the Composer and the changed flags, and asks shouldExecute whether to
 * run. If not, it skips to the group end. Kinds 0, 1 and 2 share one body: it gathers four values,
 * starts the node, makes five q_2 calls, runs the content and ends the node. Kind 3 and any other
 * kind just run the content. The content always receives a changed value of 0.
 */
package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.foundation.layout.r_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.q_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.a_2;
import androidx.compose.ui.b_2;
import androidx.compose.ui.n_2;
import androidx.compose.ui.node.f_2;
import androidx.compose.ui.node.g_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BoxedContentLambda implements Function2 {
    /**
     * Selects the branch in invoke. Any value outside 0 to 3 falls into the default branch, which
     * has the same body as kind 3.
     */
    public final int kind;
    /**
     * Composable body, invoked with the same Composer and a changed value of 0.
     */
    public final Function2 content;

    public BoxedContentLambda(int kind, Function2 content) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                Composer composerImpl = (Composer) composer;
                // When the low two bits of changed equal 2, the caller reports unchanged
                // parameters. For example, changed 2 passes false, while 0 or 1 passes true, and
                // the low bit goes in as the second argument. If shouldExecute returns false,
                // skipToGroupEnd keeps the earlier output.
                if (composerImpl.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // These four values are read before startReusableNode opens the node. The
                    // composite key hash is a long folded to an int by Long.hashCode.
                    MeasurePolicy measurePolicy = r_2.d(b_2.a, false);
                    int hashCode = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                    CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                    Modifier modifier = a_2.c(composer, n_2.a);
                    g_2.m.getClass();
                    Function0 function0 = f_2.b;
                    // startReusableNode is followed by exactly one of createNode or useNode. While
                    // inserting, a new node is built from f_2.b; otherwise the node already at
                    // this position is used again.
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(function0);
                    } else {
                        composerImpl.useNode();
                    }
                    // The four values gathered above each go to q_2.S with their own f_2 key, and
                    // q_2.N runs with f_2.h. These calls sit between the node start and the
                    // content call.
                    q_2.S(composer, measurePolicy, f_2.f);
                    q_2.S(composer, localMap, f_2.e);
                    q_2.S(composer, Integer.valueOf(hashCode), f_2.g);
                    q_2.N(composer, f_2.h);
                    q_2.S(composer, modifier, f_2.d);
                    Integer num = 0;
                    // The content runs while the node is open, so whatever it emits lands inside
                    // that node.
                    this.content.invoke(composer, num);
                    // Closes the node opened by startReusableNode; the two calls must stay paired.
                    composerImpl.endNode();
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Same body as kind 0; an edit to one of kinds 0, 1 or 2 is not shared with the other
            // two.
            case 1: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                Composer composerImpl = (Composer) composer;
                if (composerImpl.shouldExecute((changed & 3) != 2, changed & 1)) {
                    MeasurePolicy measurePolicy = r_2.d(b_2.a, false);
                    int hashCode = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                    CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                    Modifier modifier = a_2.c(composer, n_2.a);
                    g_2.m.getClass();
                    Function0 function0 = f_2.b;
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(function0);
                    } else {
                        composerImpl.useNode();
                    }
                    q_2.S(composer, measurePolicy, f_2.f);
                    q_2.S(composer, localMap, f_2.e);
                    q_2.S(composer, Integer.valueOf(hashCode), f_2.g);
                    q_2.N(composer, f_2.h);
                    q_2.S(composer, modifier, f_2.d);
                    Integer num = 0;
                    this.content.invoke(composer, num);
                    composerImpl.endNode();
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Same body as kind 0.
            case 2: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                Composer composerImpl = (Composer) composer;
                if (composerImpl.shouldExecute((changed & 3) != 2, changed & 1)) {
                    MeasurePolicy measurePolicy = r_2.d(b_2.a, false);
                    int hashCode = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                    CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                    Modifier modifier = a_2.c(composer, n_2.a);
                    g_2.m.getClass();
                    Function0 function0 = f_2.b;
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(function0);
                    } else {
                        composerImpl.useNode();
                    }
                    q_2.S(composer, measurePolicy, f_2.f);
                    q_2.S(composer, localMap, f_2.e);
                    q_2.S(composer, Integer.valueOf(hashCode), f_2.g);
                    q_2.N(composer, f_2.h);
                    q_2.S(composer, modifier, f_2.d);
                    Integer num = 0;
                    this.content.invoke(composer, num);
                    composerImpl.endNode();
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                Composer composerImpl = (Composer) composer;
                if (composerImpl.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Runs the content at the current position, with no node set up around it.
                    this.content.invoke(composer, 0);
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
                    this.content.invoke(composer, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
