package com.sec.penup.controller;

import com.sec.penup.common.server.Url;

import app.cache.ApiResponse;

public interface ControllerListener {
    /**
     * A no-op by default, so implementers need only the two callbacks.
     */
    default void onStart3() {}

    void onSuccess2(int token, Object extra, Url url, ApiResponse response);
    void onError2(int token, Object extra, BaseController.Error extraMessageType, String extraMessage);
}
