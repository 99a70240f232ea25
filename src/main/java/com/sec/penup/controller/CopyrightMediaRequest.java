package com.sec.penup.controller;

import org.json.JSONException;

import network.JsonRequestValue;
import network.RequestValueForm;

public final class CopyrightMediaRequest implements network.RequestBody2 {
    public final int reason;
    public final String holderName;
    public final String description;
    public final String webAddress;
    public final String mediaType;

    /**
     * The parameter order is name, reason, description, address, id. The last parameter, mediaId,
     * is stored and sent as "mediaType".
     */
    public CopyrightMediaRequest(String name, int reasonType, String desc, String address, String mediaId) {
        reason = reasonType;
        holderName = name;
        description = desc;
        webAddress = address;
        mediaType = mediaId;
    }

    @Override
    public RequestValueForm toRequestValueForm() throws JSONException {
        // All five fields always go into a single JSON body, and reason is sent as a number.
        final JsonRequestValue requestValueJson = new JsonRequestValue();
        requestValueJson.json.put("reason", reason);
        requestValueJson.json.put("holderName", holderName);
        requestValueJson.json.put("description", description);
        requestValueJson.json.put("webAddress", webAddress);
        requestValueJson.json.put("mediaType", mediaType);
        return requestValueJson;
    }
}
