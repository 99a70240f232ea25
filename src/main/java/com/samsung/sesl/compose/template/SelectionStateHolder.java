package com.samsung.sesl.compose.template;

import androidx.compose.runtime.e1_2;

public final class SelectionStateHolder {
    /**
     * Each holder gets its own state, started from null; the reference is final.
     */
    public final e1_2 state = androidx.compose.runtime.q_2.H(null);
}
