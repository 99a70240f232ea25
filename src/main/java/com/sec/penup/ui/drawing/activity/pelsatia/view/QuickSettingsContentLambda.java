/*
 * Captures a popup owner and the arguments for its IconTextItem, then calls that method on the
 * owner whenever it is invoked with a composer. This lets the item be redrawn with the same value,
 * max, enabled state and click callback.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import dispatch.AccessTokenCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class QuickSettingsContentLambda implements AccessTokenCallback {
    public final DrawingGuidePopup owner;
    public final androidx.compose.foundation.layout.d2_2 layoutOptions;
    public final int value;
    public final int max;
    public final boolean enabled;
    public final Function0 onClick;
    /**
     * Flags captured at creation; invoke ORs in bit 0 and passes the result through q_2.V,
     * ignoring its own Integer argument apart from a null check.
     */
    public final int changed;

    public QuickSettingsContentLambda(final DrawingGuidePopup owner, final androidx.compose.foundation.layout.d2_2 layoutOptions, final int value, final int max, final boolean enabled, final Function0 onClick, final int changed) {
        this.owner = owner;
        this.layoutOptions = layoutOptions;
        this.value = value;
        this.max = max;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o1) {
        final androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) o;
        ((Integer) o1).getClass();
        final int v = androidx.compose.runtime.q_2.V(this.changed | 0x1);
        this.owner.IconTextItem(this.layoutOptions, this.value, this.max, this.enabled, this.onClick, composer, v);
        return Unit.INSTANCE;
    }
}
