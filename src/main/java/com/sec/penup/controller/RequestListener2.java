package com.sec.penup.controller;

import app.cache.ApiResponse;

import com.sec.penup.common.server.Url;
import com.sec.penup.controller.request.Response;

/**
 * Callbacks from RequestController; the code and obj are the values given when the request was
 * started. It is also a BaseController.RequestListener2, so a BaseController passes its Response
 * on as an ApiResponse and its failure as onRequestError.
 */
public interface RequestListener2 extends BaseController.RequestListener2 {
    /**
     * str is the server response code, or null when no response arrived.
     */
    void onRequestError(int i, Object obj, BaseController.Error error, String str);

    void onRequestSuccess(int i, Object obj, Url url, ApiResponse apiResponse);

    @Override
    default void onRequestSuccess(int token, Object requestId, Url requestUrl, Response response) {
        onRequestSuccess(token, requestId, requestUrl,
                new ApiResponse(response.getCode(), response.getMessage(), response.getResult()));
    }

    @Override
    default void onRequestFailure(int token, Object requestId, BaseController.Error error, String code) {
        onRequestError(token, requestId, error, code);
    }
}
