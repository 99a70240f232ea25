/*
 * Declares no methods; implementing classes gain nothing but this type.
 */
package com.samsung.android.sdk.composer.writing;

public interface SpenNoteWritingViewManagerCallbackTarget {
}
