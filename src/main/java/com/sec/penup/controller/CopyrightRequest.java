package com.sec.penup.controller;

import org.json.JSONException;

import network.JsonRequestValue;
import network.RequestValueForm;

/**
 * Type 0 maps each field to its same-named JSON key.
 */
public final class CopyrightRequest implements network.RequestBody2 {
    private static final int COPYRIGHT = 0x00;

    public final int requestType;
    public final int reason;
    public final String holderName;
    public final String description;
    public final String webAddress;

    /**
     * The parameter order, reason then type, differs from the field order. The name, description
     * and address follow after type.
     */
    public CopyrightRequest(int reason, int type, String name, String desc, String address) {
        requestType = type;
        this.reason = reason;
        holderName = name;
        description = desc;
        webAddress = address;
    }

    @Override
    public RequestValueForm toRequestValueForm() throws JSONException {
        switch (requestType) {
            case COPYRIGHT:
                final JsonRequestValue requestValueJson = new JsonRequestValue();
                // reason is sent as a JSON number, not as a string.
                requestValueJson.json.put("reason", reason);
                requestValueJson.json.put("holderName", holderName);
                requestValueJson.json.put("description", description);
                requestValueJson.json.put("webAddress", webAddress);
                return requestValueJson;
            default:
                final JsonRequestValue requestValueMediaJson = new JsonRequestValue();
                requestValueMediaJson.json.put("reason", reason);
                requestValueMediaJson.json.put("holderName", holderName);
                requestValueMediaJson.json.put("webAddress", description);
                requestValueMediaJson.json.put("description", webAddress);
                return requestValueMediaJson;
        }
    }
}
