package com.samsung.android.sdk.composer.document.sdoc;

import android.graphics.Rect;

import java.util.HashMap;

/**
 * Holds, in public fields, a file path, text, a rectangle, page width, integer-keyed custom
 * strings and a visual-cue flag.
 */
public final class SpenSDocSearchData {
    public String filePath;
    public String text;
    public Rect rect;
    public int pageWidth;
    public HashMap<Integer, String> customData;
    public boolean hasVisualCue;
}
