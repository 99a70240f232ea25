package com.samsung.android.sdk.pen.document;

/**
 * Outline of a line object as the native side builds it (ObjectLine_getPath and its variants).
 */
public class SpenPath {
}
