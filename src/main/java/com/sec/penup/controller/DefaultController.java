/*
 * Controller that needs only a context, passing it to the base request controller's one-argument
 * constructor.
 */
package com.sec.penup.controller;

import android.content.Context;

public final class DefaultController extends BaseRequestController {
    public static final int DEFAULT_TYPE = 0x00;

	public DefaultController(Context context) {
		super(context);
	}
}
