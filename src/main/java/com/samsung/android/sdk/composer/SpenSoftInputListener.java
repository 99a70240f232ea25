package com.samsung.android.sdk.composer;

/**
 * Receives soft input and direct pen input visibility changes; both methods do nothing unless
 * overridden.
 */
public class SpenSoftInputListener {

    /**
     * it works only when a show input method event happens.
     */
    public void onShowInput(boolean state) {}

    /**
     * it works when a Direct pen input happens with a caretpos.
     */
    public void onShowDirectPenInput(boolean state) {}
}
