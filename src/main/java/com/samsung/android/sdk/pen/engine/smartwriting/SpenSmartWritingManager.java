/*
 * Declares an empty final class with no fields or methods.
 */
package com.samsung.android.sdk.pen.engine.smartwriting;

public final class SpenSmartWritingManager {
}
