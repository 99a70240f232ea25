/*
 * Refreshes collection detail for interested observers and can post a bare refresh message to a
 * main-looper handler. refreshItem builds a CollectionController and wires the optional listener
 * through the Kotlin-controller sendRequest overload. It then requests the detail with code 2, so
 * the base callbacks forward that request's result.
 */
package app.observer

import android.os.Looper
import androidx.appcompat.app.ObserverMessageHandler
import app.util3.PLogger
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.CollectionController
import observable.RefreshListener

class PageRefresher : BaseRefresher() {

    val handler: ObserverMessageHandler = ObserverMessageHandler(Looper.getMainLooper(), this)

    override fun refreshItem(className: String?, listener: RefreshListener?) {
        if (!hasObserverFor(className)) {
            PLogger.logDebug(TAG, PLog.LogCategory.OBSERVER, "Do not need refresh Item > $className")
            return
        }
        // The controller is built only after an observer accepts className; its last argument is
        // 0.
        val controller = CollectionController(context, className, true, 0)
        // The listener is optional when observers exist. The
        // no-observer path returns before using it.
        if (listener != null) {
            sendRequest(controller, 2, listener)
        }
        // Code 2 matches the pending code set by sendRequest above.
        controller.requestCollectionDetail(2)
    }

    fun sendRefresh() {
        // Message code 0 carries no payload.
        val message = handler.obtainMessage(0)
        handler.sendMessage(message)
    }

    companion object {
        private const val TAG = "v1.g"
    }
}
