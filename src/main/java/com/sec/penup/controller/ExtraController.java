/*
 * Final request controller that adds nothing beyond a constructor passing context, tag and login
 * flag to its parent.
 */
package com.sec.penup.controller;

import android.content.Context;

public final class ExtraController extends BaseRequestController {
    public ExtraController(Context context, String tag, boolean loginRequired) {
        super(context, tag, loginRequired);
    }
}
