package com.samsung.android.sdk.pen.document;

/**
 * Data that the native SpenTableBorderPath calls carry; its members are read and written by the native side only.
 */
public class SpenTableBorderPathInteropData {
}
