/*
 * Wraps a single reason code in a JSON body with one "reason" key. All four named type codes and
 * any unknown requestType share one branch, so the output never depends on requestType.
 */
package com.sec.penup.controller;

import requestbody.RequestBodyProvider;
import org.json.JSONException;

import requestbody.JsonBody;
import requestbody.RequestBody;
public final class ReasonRequest implements RequestBodyProvider {

    private static final int FOLLOWER_REASON = 0x00;
    private static final int TAG_REASON = 0x01;
    private static final int BELTEVAN_REASON = 0x02;
    private static final int USER_REASON = 0x03;

    public final int requestType;
    public final int reason;

    public ReasonRequest(int reason, int requestType) {
        this.requestType = requestType;
        this.reason = reason;
    }

    @Override
    public RequestBody toRequestValueForm() throws JSONException {
        // The case labels only list the known types. For example, requestType 2 and requestType 99
        // both yield a body whose sole key is reason.
        switch (requestType) {
            case FOLLOWER_REASON:
            case TAG_REASON:
            case BELTEVAN_REASON:
            case USER_REASON:
            default:
                final JsonBody requestValueJson = new JsonBody();
                requestValueJson.json.put("reason", reason);
                return requestValueJson;
        }
    }
}
