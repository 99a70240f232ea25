/*
 * Exposes one shared instance, WINDOW_AREA, of an ImageFileUtils subclass adding no members.
 */
package com.sec.penup.ui.post;

import androidx.window.area.ImageFileUtils;

public final class PostWindowArea extends ImageFileUtils {
    public static final PostWindowArea WINDOW_AREA = new PostWindowArea();
}
