package com.sec.penup.ui.artwork.social;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.RequestListener2;

import app.cache.ApiResponse;
import app.util3.PLogger;

/**
 * Kind 0: the answer to a comment like or unlike (BaseSocialFragment.updateFavorite). The row and
 * the item were already changed before the request, so both results are only logged.
 */
public final class SocialRequestListener implements RequestListener2 {
    public final int kind;

    public SocialRequestListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onRequestSuccess(int token, Object obj, Url url, ApiResponse response) {
        PLogger.logDebug("com.sec.penup.ui.artwork.social.j", PLog.LogCategory.UI, "onRequestComplete is called.");
    }

    @Override
    public void onRequestError(int token, Object obj, BaseController.Error error, String code) {
        PLogger.logDebug("com.sec.penup.ui.artwork.social.j", PLog.LogCategory.UI, "onRequestError is called.");
    }
}
