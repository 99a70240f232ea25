package com.sec.penup.controller;

import com.sec.penup.common.server.Url;

import app.cache.ApiResponse;

/**
 * The same listener as RequestListener2 under the callback names onSuccess2/onError2: every
 * ControllerListener is a RequestListener2 whose two callbacks lead here.
 */
public interface ControllerListener extends RequestListener2 {
    /**
     * A no-op by default, so implementers need only the two callbacks.
     */
    default void onStart3() {}

    void onSuccess2(int token, Object extra, Url url, ApiResponse response);
    void onError2(int token, Object extra, BaseController.Error extraMessageType, String extraMessage);

    @Override
    default void onRequestSuccess(int token, Object extra, Url url, ApiResponse response) {
        onSuccess2(token, extra, url, response);
    }

    @Override
    default void onRequestError(int token, Object extra, BaseController.Error error, String message) {
        onError2(token, extra, error, message);
    }
}
