/*
 * Wraps one registration ID and writes it as a JSON request body under the "registrationId" field.
 */
package com.sec.penup.internal.gcmpush;

import com.sec.penup.controller.request.content.IRequestValueForm;
import com.sec.penup.controller.request.content.JsonValues;
import com.sec.penup.controller.request.content.RequestValues;

import org.json.JSONException;

/**
 * Provides the information of the push registration item.
 */
public class PushRegistrationItem implements RequestValues {

	private final String mRegistrationId;

	public PushRegistrationItem(String id) {
		mRegistrationId = id;
	}

	@Override
	public IRequestValueForm toRequestValueForm() throws JSONException {
		// Builds a new JsonValues on each call, so the item can be serialised again and again.
		return new JsonValues().put(PushFields.REGISTRATION_ID, mRegistrationId);
	}
}
