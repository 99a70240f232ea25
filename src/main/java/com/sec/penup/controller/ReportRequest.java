/*
 * Builds a JSON report body from a reason code and a string, with requestType choosing the keys.
 * Code 0 sends them as reason and mediaType. Any other code sends the same two values as flagType
 * and parentActivityId.
 */
package com.sec.penup.controller;

import requestbody.RequestBodyProvider;
import org.json.JSONException;

import requestbody.JsonBody;
import requestbody.RequestBody;
/**
 * Handle Report Request
 */
public final class ReportRequest implements RequestBodyProvider {

    private static final int COMMENT_REPORT = 0x00;

    public final int requestType;
    public final int reason;
    public final String mediaType;

    /**
     * The third argument is the type code. The string argument becomes either a media type or a
     * parent activity id, depending on that code.
     */
    public ReportRequest(int reason, String mediaType, int code) {
        requestType = code;
        this.reason = reason;
        this.mediaType = mediaType;
    }

    @Override
    public RequestBody toRequestValueForm() throws JSONException {
        switch (requestType) {
            case COMMENT_REPORT:
                final JsonBody requestValueJson = new JsonBody();
                requestValueJson.json.put("reason", reason);
                requestValueJson.json.put("mediaType", mediaType);
                return requestValueJson;
            default:
                // Example: code 1 with reason 3 and the string "abc" yields flagType 3 and
                // parentActivityId "abc".
                final JsonBody reportRequest = new JsonBody();
                reportRequest.json.put("flagType", reason);
                reportRequest.json.put("parentActivityId", mediaType);
                return reportRequest;
        }
    }
}
