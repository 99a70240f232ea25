/*
 * Wraps a Handler bound to the main looper and passes each message it delivers, as its what and
 * arg1 values, to a native method. Messages can be queued from any thread, and the native side
 * receives them on the main thread.
 */
package com.samsung.android.sdk.pen.util

import android.os.Handler
import android.os.Looper
import android.os.Message

class SpenHandler() : Handler.Callback {
    private val handler = Handler(Looper.getMainLooper(), this)

    override fun handleMessage(msg: Message): Boolean {
        native_handleMessage(msg.what, msg.arg1)
        // Returning false lets the Handler also run its own handleMessage after the native call.
        return false
    }

    fun hasMessages(what: Int): Boolean {
        return handler.hasMessages(what)
    }

    fun removeMessages(what: Int) {
        handler.removeMessages(what)
    }

    fun sendMessage(what: Int, arg1: Int) {
        val msg = Message()
        msg.what = what
        msg.arg1 = arg1
        handler.sendMessage(msg)
    }

    fun sendMessageDelayed(what: Int, arg1: Int, delayMillis: Long) {
        val msg = Message()
        msg.what = what
        msg.arg1 = arg1
        handler.sendMessageDelayed(msg, delayMillis)
    }

    companion object {
        // Forwards messages handled on the main looper to native code
        @JvmStatic
        private external fun native_handleMessage(what: Int, arg1: Int)
    }
}
