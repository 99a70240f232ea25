/*
 * Remover layout flags; supportRemoverType starts true, the other two false.
 */
package com.samsung.android.sdk.pen.setting;

public final class SpenRemoverLayoutInfo {
    public boolean supportHighlighterOnly;
    public boolean supportTapeOnly;
    public boolean supportRemoverType = true;
}
