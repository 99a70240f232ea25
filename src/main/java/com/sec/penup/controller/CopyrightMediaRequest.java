package com.sec.penup.controller;

import requestbody.RequestBodyProvider;
import org.json.JSONException;

import requestbody.JsonBody;
import requestbody.RequestBody;
public final class CopyrightMediaRequest implements RequestBodyProvider {
    public final int reason;
    public final String holderName;
    public final String description;
    public final String webAddress;
    public final String mediaType;

    /**
     * The argument order differs from the field order: name comes first, then the reason code, and
     * mediaId is stored as mediaType.
     */
    public CopyrightMediaRequest(String name, int reasonType, String desc, String address, String mediaId) {
        reason = reasonType;
        holderName = name;
        description = desc;
        webAddress = address;
        mediaType = mediaId;
    }

    @Override
    public RequestBody toRequestValueForm() throws JSONException {
        final JsonBody requestValueJson = new JsonBody();
        requestValueJson.json.put("reason", reason);
        requestValueJson.json.put("holderName", holderName);
        requestValueJson.json.put("description", description);
        requestValueJson.json.put("webAddress", webAddress);
        requestValueJson.json.put("mediaType", mediaType);
        return requestValueJson;
    }
}
