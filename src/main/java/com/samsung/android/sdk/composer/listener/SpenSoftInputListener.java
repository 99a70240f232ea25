/*
 * Empty callbacks that subclasses override to react to soft input and direct pen input being
 * shown.
 */
package com.samsung.android.sdk.composer.listener;

/** @hide */
public class SpenSoftInputListener {
    public void onShowInput(boolean show) { }
    public void onShowDirectPenInput(boolean show) { }
}
