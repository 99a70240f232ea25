package com.sec.penup.ui.post;

import androidx.window.area.f_2;

public final class PostWindowArea extends f_2 {
    /**
     * Single shared instance; this class adds no state or behaviour.
     */
    public static final PostWindowArea WINDOW_AREA = new PostWindowArea();
}
