/*
 * Forwards each frame's vsync time from Choreographer to native code while subscribed, reposting
 * itself every frame until unSubscribe removes it.
 */
package com.samsung.android.sdk.pen.engine

import android.view.Choreographer

class SpenVSyncProvider : Choreographer.FrameCallback {

    override fun doFrame(l: Long) {
        // Re-register so the native engine is notified on every frame
        Choreographer.getInstance().postFrameCallback(this)
        Native_SendVSync(l)
    }

    fun subscribe() {
        Choreographer.getInstance().postFrameCallback(this)
    }

    fun unSubscribe() {
        // doFrame reposts before its native call, so removing this one pending callback ends the
        // loop.
        Choreographer.getInstance().removeFrameCallback(this)
    }

    companion object {
        @JvmStatic
        private external fun Native_SendVSync(l: Long)
    }

}
