/*
 * Refreshes coloring-page detail for interested observers and posts name updates to a main-looper
 * handler. When an observer wants the class name, a ColoringPageController loads the detail with
 * request code 4, and the listener is wired through sendRequest first. Otherwise the listener is
 * asked to refresh its detail itself.
 */
package app.observer

import android.os.Looper
import androidx.appcompat.app.ObserverMessageHandler
import app.util3.PLogger
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.ColoringPageController
import org.bouncycastle.jcajce.util.IndexedDialogRequestCallback
import observable.RefreshListener

class NameRefresher : BaseRefresher() {

    val handler: ObserverMessageHandler = ObserverMessageHandler(Looper.getMainLooper(), this)

    override fun refreshItem(className: String?, listener: RefreshListener?) {
        if (!hasObserverFor(className)) {
            PLogger.logDebug(TAG, PLog.LogCategory.OBSERVER, "Do not need refresh Item > $className")
            // With no observer the listener is cast to IndexedDialogRequestCallback and refreshDetail() is called. A listener of any
            // other type throws ClassCastException.
            if (listener != null) {
                (listener as IndexedDialogRequestCallback).refreshDetail()
            }
            return
        }
        // Request code 4 is used for both sendRequest and loadDetail, so the base callbacks
        // forward this load's result.
        val controller = ColoringPageController(context, className, true)
        if (listener != null) {
            sendRequest(controller, 4, listener)
        }
        controller.loadDetail(4)
    }

    fun sendNameUpdate(name: String?) {
        // The name goes in obj under message code 1; null is not filtered.
        val message = handler.obtainMessage(1)
        message.obj = name
        handler.sendMessage(message)
    }

    companion object {
        private const val TAG = "v1.i"
    }
}
