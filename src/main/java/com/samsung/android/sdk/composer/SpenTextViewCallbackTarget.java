/*
 * Declares an empty interface with no constants or methods to implement.
 */
package com.samsung.android.sdk.composer;

public interface SpenTextViewCallbackTarget {
}
