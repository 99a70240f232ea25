/*
 * Thin controller that passes a context, a command string and a multipart flag straight to the
 * base request controller.
 */
package com.sec.penup.controller;

import android.content.Context;

public final class AdminBrushReleaseInfoController extends BaseRequestController {
    /**
     * getCanonicalName returns null for local or anonymous classes, so the literal class name is
     * the fallback.
     */
    public static final String TAG = AdminBrushReleaseInfoController.class.getCanonicalName() == null ?
            "AdminBrushReleaseInfoController" : AdminBrushReleaseInfoController.class.getCanonicalName();

	public AdminBrushReleaseInfoController(Context context, String cmd, boolean isMultipart) {
		super(context, cmd, isMultipart);
	}
}
