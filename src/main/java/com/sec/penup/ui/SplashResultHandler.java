/*
 * Adapts SplashResultCallback to ValueHandler by sending each accepted value to the callback's
 * invoke.
 */
package com.sec.penup.ui;

import handler.ValueHandler;

public final class SplashResultHandler implements ValueHandler {
    public final SplashResultCallback callback;

    public SplashResultHandler(SplashResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        String str = SplashActivity.TAG3;
        // The Unit that invoke returns is dropped, because accept returns void.
        this.callback.invoke(obj);
    }
}
