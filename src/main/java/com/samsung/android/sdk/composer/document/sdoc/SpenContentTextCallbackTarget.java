/*
 * Declares an empty interface that requires no methods from implementors.
 */
package com.samsung.android.sdk.composer.document.sdoc;

public interface SpenContentTextCallbackTarget {
}
