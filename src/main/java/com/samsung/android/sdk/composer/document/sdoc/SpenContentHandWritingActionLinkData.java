/*
 * Carries link details in public fields without logic: first, last and stroke rectangles, integer
 * handles, page width, link type, link string and integer-keyed custom strings.
 */
package com.samsung.android.sdk.composer.document.sdoc;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.HashMap;

public final class SpenContentHandWritingActionLinkData {
    public Rect firstCharRect;
    public Rect lastCharRect;
    public ArrayList<Integer> handleList;
    public Rect strokeRect;
    public int pageWidth;
    public int linkType;
    public String linkStr;
    public HashMap<Integer, String> customData;
}
