package com.samsung.android.sdk.scs.ai;

public final class R {
    private R() {
        /* do nothing */
    }
}
