/*
 * Declares an empty interface with no constants or abstract methods.
 */
package com.samsung.android.sdk.composer.document.sdoc;

public interface SpenSDocContentTextChangedListenerCallbackTarget {
}
