/*
 * Serves two request shapes chosen by requestType. Code 0 builds a JSON opt-in agreement body, and
 * any other code builds a multipart form with two string fields. The same targetId and subtype
 * fields feed both branches, and their meaning depends on the branch.
 */
package com.sec.penup.controller;

import requestbody.RequestBodyProvider;
import org.json.JSONException;

import requestbody.MultipartBody;
import requestbody.JsonBody;
import requestbody.RequestBody;
public final class OptInOrArtistRequest implements RequestBodyProvider {

    private static final int OPT_IN = 0x00;

    public final int requestType;
    public final String targetId;
    public final String subtype;

    public OptInOrArtistRequest(String id, String type, int requestCode) {
        requestType = requestCode;
        targetId = id;
        subtype = type;
    }

    @Override
    public RequestBody toRequestValueForm() throws JSONException {
        switch (requestType) {
            case OPT_IN:
                // For opt-in, targetId is sent as agreementIds and subtype as country. isOptInMk
                // is always false and isNotMinor always true, whatever the caller passes.
                final JsonBody requestValueJson = new JsonBody();
                requestValueJson.json.put("agreementIds", targetId);
                requestValueJson.json.put("isOptInMk", false);
                requestValueJson.json.put("country", subtype);
                requestValueJson.json.put("isNotMinor", true);
                return requestValueJson;
            default:
                // Here targetId goes out as artistId and subtype as templateType.
                final MultipartBody requestValue = new MultipartBody();
                requestValue.putString("artistId", targetId);
                requestValue.putString("templateType", subtype);
                return requestValue;
        }
    }
}
