package com.sec.penup.controller;

import org.json.JSONException;

import network.JsonRequestValue;
import network.RequestValueForm;

/**
 * Handle Report Request
 */
public final class ReportRequest implements network.RequestBody2 {

    /**
     * Code 0 sends reason and mediaType under their own names.
     */
    private static final int COMMENT_REPORT = 0x00;

    public final int requestType;
    public final int reason;
    public final String mediaType;

    public ReportRequest(int reason, String mediaType, int code) {
        requestType = code;
        this.reason = reason;
        this.mediaType = mediaType;
    }

    @Override
    public RequestValueForm toRequestValueForm() throws JSONException {
        switch (requestType) {
            case COMMENT_REPORT:
                final JsonRequestValue requestValueJson = new JsonRequestValue();
                requestValueJson.json.put("reason", reason);
                requestValueJson.json.put("mediaType", mediaType);
                return requestValueJson;
            // Other codes send the same two values under different keys. The int goes out as
            // flagType, and the string as parentActivityId.
            default:
                final JsonRequestValue reportRequest = new JsonRequestValue();
                reportRequest.json.put("flagType", reason);
                reportRequest.json.put("parentActivityId", mediaType);
                return reportRequest;
        }
    }
}
