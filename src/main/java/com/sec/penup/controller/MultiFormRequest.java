package com.sec.penup.controller;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

import org.json.JSONException;

import requestbody.JsonBody;
import requestbody.RequestBody;
import requestbody.RequestBodyProvider;

/**
 * Serves two roles. The string constructor makes a JSON request body; the four-argument
 * constructor makes a listener event, reusing the Object fields for an event time and two
 * positions.
 */
public final class MultiFormRequest implements RequestBodyProvider, ListenerSet.Event {
    public final Object description;
    public final Object holderName;
    public final int kind;
    public final int reason;
    public final Object webAddress;

    /**
     * The first argument is the reason and the second is the kind, the reverse of what the names
     * suggest.
     */
    public MultiFormRequest(int i, int type, String str, String str2, String str3) {
        this.kind = type;
        this.reason = i;
        this.holderName = str;
        this.description = str2;
        this.webAddress = str3;
    }

    @Override
    public void invoke(Object obj) {
        // These casts hold only for the four-argument constructor; a string-built instance throws
        // ClassCastException here.
        Player.PositionInfo positionInfo = (Player.PositionInfo) this.webAddress;
        DefaultAnalyticsCollector.l0((AnalyticsListener.EventTime) this.holderName, this.reason, (Player.PositionInfo) this.description, positionInfo, (AnalyticsListener) obj);
    }

    @Override
    public RequestBody toRequestValueForm() throws JSONException {
        // Every kind gives the same four-field body. The String casts throw ClassCastException on
        // an instance built by the analytics constructor.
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

    /**
     * Kind is fixed at 2 so this instance is only used as an event.
     */
    public MultiFormRequest(AnalyticsListener.EventTime eventTime, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int reason) {
        this.kind = 2;
        this.holderName = eventTime;
        this.reason = reason;
        this.description = positionInfo;
        this.webAddress = positionInfo2;
    }
}
