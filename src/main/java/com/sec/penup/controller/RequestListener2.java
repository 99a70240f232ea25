package com.sec.penup.controller;

import app.cache.ApiResponse;

import com.sec.penup.common.server.Url;

/**
 * Callbacks from RequestController; the code and obj are the values given when the request was
 * started.
 */
public interface RequestListener2 {
    /**
     * str is the server response code, or null when no response arrived.
     */
    void onRequestError(int i, Object obj, BaseController.Error error, String str);

    void onRequestSuccess(int i, Object obj, Url url, ApiResponse apiResponse);
}
