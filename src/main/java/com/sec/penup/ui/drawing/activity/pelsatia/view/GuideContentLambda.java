/*
 * Packs three composable bodies into one two-argument callback. Each constructor fixes kind and
 * the content object that invoke casts back. The first argument is the composer and the second an
 * Integer of flags. Kinds 0 and 1 draw only when composerImpl.O accepts the flags, and otherwise
 * call R. Kind 2 hands the view's SwitchRow the selected flag and q_2.V(1).
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import com.sec.penup.R;
import com.sec.penup.model.DrawingGuideData;

import app.ui.components.ComposeWidgets;
import dispatch.AccessTokenCallback;
import kotlin.Unit;

// Composable content shared by the symmetry label (kind 0), the selection checkmark (kind 1) and the switch row (kind 2).
public final class GuideContentLambda implements AccessTokenCallback {
    /**
     * Fixed by the constructor that ran; invoke casts content by this value, so a mismatched kind
     * and content would throw ClassCastException.
     */
    public final int kind;
    public final Object content;
    public final boolean selected;

    public GuideContentLambda(final AssistedDrawingComposeView content, final boolean selected, final int flags) {
        this.kind = 2;
        this.content = content;
        this.selected = selected;
    }

    public GuideContentLambda(final DrawingGuideData.SymmetryData content, final boolean selected) {
        this.kind = 0;
        this.content = content;
        this.selected = selected;
    }

    public GuideContentLambda(final boolean selected, final androidx.compose.foundation.layout.c0_2 content) {
        this.kind = 1;
        this.selected = selected;
        this.content = content;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            // The default branch serves kind 2. The Integer is only null-checked by getClass, and
            // q_2.V(1) replaces it.
            default: {
                final AssistedDrawingComposeView view = (AssistedDrawingComposeView) this.content;
                final androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) o;
                ((Integer) o2).getClass();
                final int v = androidx.compose.runtime.q_2.V(1);
                view.SwitchRow(this.selected, composer, v);
                return Unit.INSTANCE;
            }
            case 1: {
                final androidx.compose.foundation.layout.c0_2 scope = (androidx.compose.foundation.layout.c0_2) this.content;
                final androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) o;
                final int intValue = (Integer) o2;
                // For flags 2, changed is false and forceFlag is 0; for flags 3, changed is true
                // and forceFlag is 1.
                final boolean changed = (intValue & 3) != 2;
                final int forceFlag = intValue & 1;
                final androidx.compose.runtime.h0_2 composerImpl = (androidx.compose.runtime.h0_2) composer;
                if (composerImpl.O(forceFlag, changed)) {
                    if (this.selected) {
                        // Both branches call W with their own key and share the single p(false)
                        // after the if-else, so any new branch also needs exactly one W call.
                        composerImpl.W(2101439761);
                        // Loads the checkmark drawable and draws it with a null description in the
                        // outline color; the layout scope is only null-checked.
                        final androidx.compose.ui.graphics.painter.c_2 checkmark = kotlin.reflect.v_2.y0(R.drawable.ic_done_selected_checkmark, composer, 6);
                        ((androidx.compose.foundation.layout.d0_2) scope).getClass();
                        androidx.compose.material3.c1_2.a(checkmark, (String) null, new androidx.compose.foundation.layout.a1_2(), ComposeWidgets.getOutlineColor(composer), composer, 56, 0);
                    }
                    else {
                        composerImpl.W(2060896535);
                    }
                    composerImpl.p(false);
                }
                else {
                    composerImpl.R();
                }
                return Unit.INSTANCE;
            }
            case 0: {
                final DrawingGuideData.SymmetryData symmetryData = (DrawingGuideData.SymmetryData) this.content;
                final androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) o;
                final int intValue = (Integer) o2;
                final boolean changed = (intValue & 3) != 2;
                final int forceFlag = intValue & 1;
                final androidx.compose.runtime.h0_2 composerImpl = (androidx.compose.runtime.h0_2) composer;
                if (composerImpl.O(forceFlag, changed)) {
                    // The label text comes from the symmetry entry's string id, and the font size
                    // is built from 17.
                    final String label = org.slf4j.helpers.c_2.F(composer, symmetryData.getStringId());
                    final long fontSize = kotlin.collections.e0_2.D(17);
                    final boolean selected = this.selected;
                    final long color;
                    // Selected entries use the outline color and w_2.g; others use the highlight
                    // color and w_2.e. The two W keys are matched by one p(false).
                    if (selected) {
                        composerImpl.W(240798684);
                        color = ComposeWidgets.getOutlineColor(composer);
                    }
                    else {
                        composerImpl.W(240799285);
                        color = ComposeWidgets.getHighlightColor(composer);
                    }
                    composerImpl.p(false);
                    androidx.compose.material3.r3_2.b(label, null, color, fontSize,
                            selected ? androidx.compose.ui.text.font.w_2.g : androidx.compose.ui.text.font.w_2.e, 0L, null,
                            0L, 2, false, 1, 0, null, composer, 24576, 24960, 241578);
                }
                else {
                    composerImpl.R();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
