/*
 * A RequestController built from a context alone, with nothing added of its own.
 */
package com.sec.penup.controller;

import android.content.Context;

public final class SimpleController extends RequestController {

    public SimpleController(Context context) {
        super(context);
    }

    public static final int DEFAULT_VALUE = 0;
}
