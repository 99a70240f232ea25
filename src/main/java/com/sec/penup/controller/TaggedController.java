/*
 * A RequestController that takes a context, authority and thread-check flag, and adds only
 * DEFAULT_VALUE.
 */
package com.sec.penup.controller;

import android.content.Context;

public final class TaggedController extends RequestController {

    public static final int DEFAULT_VALUE = 0;

    public TaggedController(Context context, String authority, boolean checkThread) {
        super(context, authority, checkThread);
    }
}
