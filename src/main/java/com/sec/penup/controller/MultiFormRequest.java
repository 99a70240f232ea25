/*
 * Holds the four values of a report and turns them into a JSON request body when the request layer
 * asks for one through RequestBodyProvider. The values are set once in the constructor and read
 * only in toRequestValueForm.
 */
package com.sec.penup.controller;

import org.json.JSONException;

import requestbody.JsonBody;
import requestbody.RequestBody;
import requestbody.RequestBodyProvider;

/**
 * The flag/report request body (reason, holder name, description, web address). The media3
 * position-discontinuity event that also stood here is the player library's own (served).
 */
public final class MultiFormRequest implements RequestBodyProvider {
    public final Object description;
    public final Object holderName;
    public final int kind;
    public final int reason;
    public final Object webAddress;

    /**
     * The first int is the reason and the second is the kind, the reverse of the field order. The
     * three strings map in order to holder name, description and web address.
     */
    public MultiFormRequest(int i, int type, String str, String str2, String str3) {
        this.kind = type;
        this.reason = i;
        this.holderName = str;
        this.description = str2;
        this.webAddress = str3;
    }

    @Override
    public RequestBody toRequestValueForm() throws JSONException {
        // Any kind, 0 or otherwise, yields the same JSON with the keys reason, holderName,
        // description and webAddress. The String casts hold because the constructor stores only
        // Strings, and a null string leaves its key out, since JSONObject.put removes a key given
        // null.
        switch (this.kind) {
            case 0:
                JsonBody jsonBody = new JsonBody();
                jsonBody.json.put("reason", this.reason);
                jsonBody.json.put("holderName", (String) this.holderName);
                jsonBody.json.put("description", (String) this.description);
                jsonBody.json.put("webAddress", (String) this.webAddress);
                return jsonBody;
            default:
                JsonBody jsonBody2 = new JsonBody();
                jsonBody2.json.put("reason", this.reason);
                jsonBody2.json.put("holderName", (String) this.holderName);
                jsonBody2.json.put("description", (String) this.description);
                jsonBody2.json.put("webAddress", (String) this.webAddress);
                return jsonBody2;
        }
    }
}
