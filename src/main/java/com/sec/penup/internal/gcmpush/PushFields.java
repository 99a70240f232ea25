package com.sec.penup.internal.gcmpush;

/**
 * Provides constants which are the pen up fields.
 */
public class PushFields {

	/**
	 * This is the JSON key under which PushRegistrationItem sends the token.
	 */
	public static final String REGISTRATION_ID = "registrationId";
}
