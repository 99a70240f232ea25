/*
 * Holds agreement ids, a country and a not-minor flag, and toRequestValueForm writes all three as
 * given into one flat JSON body. There is no branching or validation.
 */
package com.sec.penup.controller;

import requestbody.RequestBodyProvider;
import org.json.JSONException;

import requestbody.JsonBody;
import requestbody.RequestBody;
public final class AgreementRequest implements RequestBodyProvider {

    public final String agreementIds;
    public final String country;
    public final boolean isNotMinor;

    public AgreementRequest(String agreementIds, String country, boolean isNotMinor) {
        this.agreementIds = agreementIds;
        this.country = country;
        this.isNotMinor = isNotMinor;
    }

    @Override
    public RequestBody toRequestValueForm() throws JSONException {

        final JsonBody requestValueJson = new JsonBody();
        requestValueJson.json.put("agreementIds", agreementIds);
        requestValueJson.json.put("country", country);
        // isNotMinor goes into the JSON as a boolean, not as a string.
        requestValueJson.json.put("isNotMinor", isNotMinor);

        return requestValueJson;
    }
}
