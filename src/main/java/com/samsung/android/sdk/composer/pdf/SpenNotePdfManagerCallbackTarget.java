/*
 * Empty marker type that SpenNotePdfManagerNativePort.init accepts as its callback target.
 */
package com.samsung.android.sdk.composer.pdf;

public interface SpenNotePdfManagerCallbackTarget {
}
