/*
 * Memberless interface; setOCRData accepts page OCR data through this type.
 */
package com.samsung.android.sdk.pdf;

public interface SpenOcrDataSource {}
