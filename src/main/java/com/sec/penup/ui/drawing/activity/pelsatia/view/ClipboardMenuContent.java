/*
 * Composes a clickable rounded box holding a bold delete label, positioned and wired through two
 * lambdas built from five shared states. Each lambda is created and stored with g0() only when one
 * of its f() checks returns true or L() yields the j.a value; otherwise the instance from L() is
 * reused across recompositions. The box then gets a shadow, click handling and a background, and
 * the label is composed inside it.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import androidx.compose.ui.text.font.FontWeight;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import com.sec.penup.R;
import app.ui.components.ComposeWidgets;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import shapes.ShapeDefaults;

public final class ClipboardMenuContent implements Function2 {
    /**
     * stateA, stateB and stateD go into both lambdas, stateC only into the click lambda and stateE
     * only into the offset lambda.
     */
    public final androidx.compose.runtime.e1_2 stateA;
    public final androidx.compose.runtime.e1_2 stateB;
    public final androidx.compose.runtime.e1_2 stateC;
    public final androidx.compose.runtime.e1_2 stateD;
    public final androidx.compose.runtime.e1_2 stateE;

    public ClipboardMenuContent(androidx.compose.runtime.e1_2 e1Var, androidx.compose.runtime.e1_2 e1Var2, androidx.compose.runtime.e1_2 e1Var3, androidx.compose.runtime.e1_2 e1Var4, androidx.compose.runtime.e1_2 e1Var5) {
        this.stateA = e1Var;
        this.stateB = e1Var2;
        this.stateC = e1Var3;
        this.stateD = e1Var4;
        this.stateE = e1Var5;
    }

    // Composes the rounded "delete" button of the clipboard menu.
    @Override // callbacks.AccessTokenCallback
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) obj;
        int flags = (Integer) obj2;
        // changed is false only when the low two bits of flags are exactly 2: flags 2 gives false,
        // while 0, 1 or 3 give true; bit 0 is passed on separately.
        boolean changed = (flags & 3) != 2;
        int forceFlag = flags & 1;
        androidx.compose.runtime.h0_2 composerImpl = (androidx.compose.runtime.h0_2) composer;
        // The box is composed only when O() returns true; otherwise only R() runs before Unit is
        // returned.
        if (composerImpl.O(forceFlag, changed)) {
            androidx.compose.runtime.e1_2 stateA = this.stateA;
            boolean invalidA = composerImpl.f(stateA);
            androidx.compose.runtime.e1_2 stateB = this.stateB;
            boolean offsetInvalid = invalidA | composerImpl.f(stateB);
            Object offsetProvider = composerImpl.L();
            androidx.compose.runtime.e1_2 stateD = this.stateD;
            androidx.compose.runtime.f_2 empty = androidx.compose.runtime.j.a;
            if (offsetInvalid || offsetProvider == empty) {
                com.samsung.sesl.compose.foundation.a_2 offsetLambda = new com.samsung.sesl.compose.foundation.a_2(stateD, stateA, stateB, this.stateE, 6);
                composerImpl.g0(offsetLambda);
                offsetProvider = offsetLambda;
            }
            androidx.compose.ui.q_2 offsetModifier = androidx.compose.foundation.layout.k_2.s((Function1) offsetProvider);
            float cornerRadius = 26;
            // The 26 radius is shared by the shadow here and the background below, so both
            // outlines match.
            androidx.compose.ui.q_2 shadowModifier = androidx.compose.ui.draw.i_2.g(offsetModifier, 40, ShapeDefaults.rounded(cornerRadius), 0L, 0L, 28);
            boolean clickInvalid = composerImpl.f(stateB) | composerImpl.f(stateA);
            androidx.compose.runtime.e1_2 stateC = this.stateC;
            boolean clickInvalidAll = clickInvalid | composerImpl.f(stateC);
            Object clickAction = composerImpl.L();
            // The click lambda is rebuilt when a check on stateB, stateA or stateC returns true,
            // or when L() yields j.a.
            if (clickInvalidAll || clickAction == empty) {
                androidx.fragment.app.k_2 clickLambda = new androidx.fragment.app.k_2(stateB, stateA, stateD, stateC, 4);
                composerImpl.g0(clickLambda);
                clickAction = clickLambda;
            }
            // Click handling wraps the shadowed modifier first, and then the background in the
            // theme text color is added with the same rounded shape.
            androidx.compose.ui.q_2 boxModifier = androidx.compose.foundation.j.e(androidx.compose.foundation.j.g(shadowModifier, false, (Function0) clickAction, 15), ComposeWidgets.getTextColor(composer), ShapeDefaults.rounded(cornerRadius));
            androidx.compose.ui.layout.r0_2 measurePolicy = androidx.compose.foundation.layout.r_2.d(androidx.compose.ui.b_2.a, false);
            int keyHash = Long.hashCode(composerImpl.T);
            androidx.compose.runtime.r1_2 localMap = composerImpl.l();
            androidx.compose.ui.q_2 materialized = androidx.compose.ui.a_2.c(composer, boxModifier);
            Function0 factory = androidx.compose.ui.node.f_2.b;
            // Z() is matched by the p(true) call after the label, and the label is composed
            // between them, after the node values are set in a fixed order.
            composerImpl.Z();
            if (composerImpl.S) {
                composerImpl.k(factory);
            } else {
                composerImpl.j0();
            }
            androidx.compose.runtime.q_2.S(composer, measurePolicy, androidx.compose.ui.node.f_2.f);
            androidx.compose.runtime.q_2.S(composer, localMap, androidx.compose.ui.node.f_2.e);
            androidx.compose.runtime.q_2.S(composer, keyHash, androidx.compose.ui.node.f_2.g);
            androidx.compose.runtime.q_2.N(composer, androidx.compose.ui.node.f_2.h);
            androidx.compose.runtime.q_2.S(composer, materialized, androidx.compose.ui.node.f_2.d);
            String text = org.slf4j.helpers.c_2.F(composer, R.string.delete);
            androidx.compose.ui.q_2 wrapModifier = androidx.compose.foundation.layout.g2_2.q(androidx.compose.ui.n_2.a);
            float horizontal = 12;
            float vertical = 8;
            // Padding is 12 on the left and right and 8 on the top and bottom, around the wrapped
            // label.
            androidx.compose.ui.q_2 paddingModifier = androidx.compose.foundation.layout.k_2.y(wrapModifier, horizontal, vertical, horizontal, vertical);
            long fontSize = kotlin.collections.e0_2.D(14);
            FontWeight fontWeight = new FontWeight(600);
            long color = androidx.compose.ui.graphics.b0_2.e(androidx.compose.foundation.j.k(composer) ? 4294769919L : 4278255874L);
            long letterSpacing = kotlin.collections.e0_2.C(0.01d);
            // The style combines a color picked from two fixed values by j.k(composer), size 14,
            // weight 600 and letter spacing 0.01.
            androidx.compose.ui.text.m0_2 textStyle = new androidx.compose.ui.text.m0_2(color, fontSize, fontWeight, null, letterSpacing, 0L, 0L, null, 16777080);
            androidx.compose.material3.r3_2.b(text, paddingModifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 48, 0, 131068);
            composerImpl.p(true);
        } else {
            composerImpl.R();
        }
        return Unit.INSTANCE;
    }
}
