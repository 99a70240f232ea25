/*
 * Pairs an Android Handler with a Listener callback; both are fixed at construction, while enabled
 * stays mutable.
 */
package app.pool;

import android.os.Handler;

import extensions.Listener;

public final class HandlerHolder {
    public boolean enabled;
    public final Handler handler;
    public final Listener callback;

    public HandlerHolder(Handler handler, Listener callback) {
        this.handler = handler;
        this.callback = callback;
    }
}
