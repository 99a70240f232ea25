/*
 * Holds two public ints, index and pos, which both start at zero.
 */
package com.samsung.android.sdk.composer.document.sdoc;

public final class SpenSDocCursorInfo {
    public int index;
    public int pos;
}
