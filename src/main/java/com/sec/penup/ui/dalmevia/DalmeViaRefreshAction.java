package com.sec.penup.ui.dalmevia;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Function0 wrapper that refreshes the fragment and returns Unit.
 */
public final class DalmeViaRefreshAction implements Function0 {
    public final DalmeViaFragment fragment;

    public DalmeViaRefreshAction(DalmeViaFragment dalmeViaFragment) {
        this.fragment = dalmeViaFragment;
    }

    @Override
    public final Object invoke() {
        String str = DalmeViaFragment.TAG4;
        this.fragment.refresh();
        return Unit.INSTANCE;
    }
}
