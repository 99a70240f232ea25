/*
 * Memberless interface; the helper port's init receives its callback object through this type.
 */
package com.samsung.android.sdk.pdf;

public interface SpenPdfHelperCallbackTarget {}
