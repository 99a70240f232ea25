/*
 * Mutable field holder whose rect starts as an empty RectF instead of null.
 */
package com.samsung.android.sdk.pen.worddoc;

import android.graphics.RectF;

public final class SpenWPagePdfDataNativeBindingRef {
    public int boundFileId;
    public String filePath;
    public int index;
    public String password;
    public RectF rect = new RectF();
}
