package com.sec.penup.controller;

import org.json.JSONException;

import network.JsonRequestValue;
import network.RequestValueForm;

/**
 * All three fields always go out together as one JSON body. isNotMinor is sent as a JSON boolean,
 * not a string.
 */
public final class AgreementRequest implements network.RequestBody2 {

    public final String agreementIds;
    public final String country;
    public final boolean isNotMinor;

    public AgreementRequest(String agreementIds, String country, boolean isNotMinor) {
        this.agreementIds = agreementIds;
        this.country = country;
        this.isNotMinor = isNotMinor;
    }

    @Override
    public RequestValueForm toRequestValueForm() throws JSONException {

        final JsonRequestValue requestValueJson = new JsonRequestValue();
        requestValueJson.json.put("agreementIds", agreementIds);
        requestValueJson.json.put("country", country);
        requestValueJson.json.put("isNotMinor", isNotMinor);

        return requestValueJson;
    }
}
