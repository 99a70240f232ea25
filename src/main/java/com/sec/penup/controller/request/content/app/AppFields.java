/*
 * String keys for reading and writing app-client records; the two ARRAY_ keys name the fields that
 * hold lists of clients and of scopes.
 */
package com.sec.penup.controller.request.content.app;

public final class AppFields {

	private AppFields() {
	}

	public static final String CLIENT_ID = "clientId";
	public static final String PACKAGE_NAME = "packageName";
	public static final String CLIENT_NAME = "clientName";
	public static final String CLIENT_IMAGE = "clientImage";
	public static final String TYPE_DRAWING = "drawing";
	public static final String SCOPE = "scope";
	
	/**
	 * The ARRAY_ prefix marks keys whose value is a list rather than a single value.
	 */
	public static final String ARRAY_CLIENT_LIST = "clientList";
	public static final String ARRAY_SCOPE_LIST = "scopeList";
}
