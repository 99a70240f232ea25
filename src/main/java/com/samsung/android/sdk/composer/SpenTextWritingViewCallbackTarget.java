/*
 * Declares an empty interface; implementors take on no methods or state.
 */
package com.samsung.android.sdk.composer;

public interface SpenTextWritingViewCallbackTarget {
}
