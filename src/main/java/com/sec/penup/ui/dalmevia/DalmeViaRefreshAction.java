/*
 * Wraps the fragment's refreshData call as a Kotlin Function0 that can be passed where a
 * no-argument callback is expected.
 */
package com.sec.penup.ui.dalmevia;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class DalmeViaRefreshAction implements Function0<Unit> {
    public final DalmeViaFragment fragment;

    public DalmeViaRefreshAction(DalmeViaFragment dalmeViaFragment) {
        this.fragment = dalmeViaFragment;
    }

    @Override
    public final Unit invoke() {
        // refreshData runs on whatever thread calls invoke.
        this.fragment.refreshData();
        return Unit.INSTANCE;
    }
}
