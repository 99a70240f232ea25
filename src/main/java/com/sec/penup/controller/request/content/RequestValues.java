/*
 * Provides the request form an object turns into for sending.
 */
package com.sec.penup.controller.request.content;

import org.json.JSONException;

public interface RequestValues extends requestbody.RequestBodyProvider {
    @Override
    public IRequestValueForm toRequestValueForm() throws JSONException;
}
