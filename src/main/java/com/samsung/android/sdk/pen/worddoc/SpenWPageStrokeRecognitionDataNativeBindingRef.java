/*
 * Mutable holders for recognized text, its bounds and optional link data.
 */
package com.samsung.android.sdk.pen.worddoc;

import android.graphics.Rect;

import java.util.ArrayList;

public final class SpenWPageStrokeRecognitionDataNativeBindingRef {
    public LinkData actionLinkData;
    public Rect rect;
    public String text;
    /**
     * Defaults to -1 rather than 0.
     */
    public int pageWidth = -1;

    public static final class LinkData {
        public Rect firstCharRect;
        public Rect lastCharRect;
        public String repObjectUuid;
        /**
         * Also defaults to -1, while the Rect, String and list fields start null.
         */
        public int type = -1;
        public ArrayList<Integer> indexList;
    }
}
