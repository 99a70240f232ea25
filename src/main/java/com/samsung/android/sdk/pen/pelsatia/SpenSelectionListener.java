package com.samsung.android.sdk.pen.pelsatia;

/**
 * Callback that receives a flag telling whether a selection exists.
 */
public interface SpenSelectionListener {
    void onSelectionChanged(boolean hasSelection);
}
