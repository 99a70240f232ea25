/*
 * Sends push token registration and deletion requests to the PenUp server; the result reaches
 * whatever RequestListener the caller set before calling.
 */
package com.sec.penup.internal.gcmpush;

import android.content.Context;

import com.sec.penup.controller.BaseController;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.fcmpush.Push;

/**
 * Provides PenUp controller for GCM push.
 */
public final class PushController extends BaseController {

	private static final String TAG = PushController.class.getSimpleName();

	public PushController(Context context) {
		super(context);
		PLog.d(TAG, PLog.LogCategory.COMMON, "constructor // context = " + context);
	}

	public void register(String regId) {
		PLog.d(TAG, PLog.LogCategory.SERVER, "register // regId = " + regId);
		// Inserts with request ID 0; the body is the JSON built by PushRegistrationItem.
		startInsert(0, Push.PUSH_REGIST_URL,
				new PushRegistrationItem(regId));
	}

	public void unregister(String regId) {
		PLog.d(TAG, PLog.LogCategory.SERVER, "unregister // regId = " + regId);
		// Deletes by appending the token to the parameterised registration URL.
		startDelete(0, Url.withAppendedId(Push.PUSH_REGIST_URL_PARAM,
				regId));
	}
}
