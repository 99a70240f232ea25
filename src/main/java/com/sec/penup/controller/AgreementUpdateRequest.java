/*
 * Builds the JSON body for an agreement update. The constructor chosen fixes formType, and
 * formType selects which field set toRequestValueForm writes.
 */
package com.sec.penup.controller;

import org.json.JSONException;
import org.json.JSONObject;

import requestbody.JsonBody;
import requestbody.RequestBody;
import requestbody.RequestBodyProvider;

public final class AgreementUpdateRequest implements RequestBodyProvider {

    public final String agreementIds;
    public final String country;
    /**
     * 0 from the three-argument constructor and 1 from the two-argument one. No other values are
     * set.
     */
    public final int formType;
    public final boolean flag;


    public AgreementUpdateRequest(String agreementIds, String country, boolean flag) {
        formType = 0;
        this.agreementIds = agreementIds;
        this.country = country;
        this.flag = flag;
    }

    public AgreementUpdateRequest(String agreementIds, String country) {
        formType = 1;
        this.agreementIds = agreementIds;
        // flag is fixed to false here, so form 1 always sends isOptInMk as false.
        this.flag = false;
        this.country = country;
    }

    @Override
    public final RequestBody toRequestValueForm() throws JSONException {
        // Form 0 sends agreementIds, country and isNotMinor set to flag. Every other formType adds
        // isOptInMk set to flag and always sends isNotMinor as true.
        switch (this.formType) {
            case 0: {
                JsonBody body = new JsonBody();
                JSONObject jsonObject = body.json;
                jsonObject.put("agreementIds", agreementIds);
                jsonObject.put("country", country);
                jsonObject.put("isNotMinor", flag);
                return body;
            }
            default: {
                JsonBody body = new JsonBody();
                JSONObject jsonObject = body.json;
                jsonObject.put("agreementIds", agreementIds);
                jsonObject.put("isOptInMk", flag);
                jsonObject.put("country", country);
                jsonObject.put("isNotMinor", true);
                return body;
            }
        }

    }

}
