package com.sec.penup.controller;

import requestbody.RequestBodyProvider;
import org.json.JSONException;

import requestbody.JsonBody;
import requestbody.RequestBody;
public final class CopyrightRequest implements RequestBodyProvider {
    /**
     * This is the only type code checked; every other requestType falls to the default branch.
     */
    private static final int COPYRIGHT = 0x00;

    public final int requestType;
    public final int reason;
    public final String holderName;
    public final String description;
    public final String webAddress;

    /**
     * The first int is the reason code and the second is the request type. Swapping them still
     * compiles, but it changes both the branch taken and the reason sent.
     */
    public CopyrightRequest(int reason, int type, String name, String desc, String address) {
        requestType = type;
        this.reason = reason;
        holderName = name;
        description = desc;
        webAddress = address;
    }

    @Override
    public RequestBody toRequestValueForm() throws JSONException {
        switch (requestType) {
            case COPYRIGHT:
                final JsonBody requestValueJson = new JsonBody();
                requestValueJson.json.put("reason", reason);
                requestValueJson.json.put("holderName", holderName);
                requestValueJson.json.put("description", description);
                requestValueJson.json.put("webAddress", webAddress);
                return requestValueJson;
            default:
                final JsonBody requestValueMediaJson = new JsonBody();
                requestValueMediaJson.json.put("reason", reason);
                requestValueMediaJson.json.put("holderName", holderName);
                requestValueMediaJson.json.put("webAddress", description);
                requestValueMediaJson.json.put("description", webAddress);
                return requestValueMediaJson;
        }
    }
}
