/*
 * Refreshes artwork detail for interested observers and posts artwork and account events to a
 * main-looper handler. refreshItem uses request code 1 for both the listener and loadDetail. When
 * no observer is interested it still reports success to the listener. Each send method sets a
 * distinct message code: 0, 2, 4, 6, 7 or 8. Some carry an artwork, an account id, or an observer
 * in the message Bundle.
 */
package app.observer

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.ObserverMessageHandler
import account2.SsoAccountManager
import app.util3.PLogger
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.ArtworkDataController
import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.model.ArtworkItem
import observable.RefreshListener

class ArtworkRefresher : BaseRefresher() {

    val handler: ObserverMessageHandler = ObserverMessageHandler(Looper.getMainLooper(), this)

    override fun refreshItem(className: String?, listener: RefreshListener?) {
        if (!hasObserverFor(className)) {
            PLogger.logDebug(TAG, PLog.LogCategory.OBSERVER, "Do not need refresh Item > $className")
            // With no observer the listener still gets onSuccess at once, though no load runs.
            if (listener != null) {
                listener.onSuccess()
            }
            return
        }
        // The controller is created only after an observer accepts className.
        val controller = ArtworkDataController(context, className, true)
        if (listener != null) {
            sendRequest(controller, 1, listener)
        }
        controller.loadDetail(1)
    }

    fun sendArtworkWithObserver(artwork: ArtworkItem?, observer: ArtworkDataObserver?) {
        // Unlike the other senders, this also passes the observer in the message Bundle under
        // "observer", so the observer must be Parcelable. Nulls are not filtered, so obj or the
        // bundled observer may be null.
        val message = handler.obtainMessage(7)
        message.obj = artwork
        val bundle = Bundle()
        bundle.putParcelable("observer", observer)
        message.data = bundle
        handler.sendMessage(message)
    }

    fun sendArtworkChanged(artwork: ArtworkItem?) {
        // Code 4 marks a changed artwork and code 2 an added one. Both put the artwork, possibly
        // null, in obj.
        val message = handler.obtainMessage(4)
        message.obj = artwork
        handler.sendMessage(message)
    }

    fun sendArtworkAdded(artwork: ArtworkItem?) {
        val message = handler.obtainMessage(2)
        message.obj = artwork
        handler.sendMessage(message)
    }

    fun sendCurrentUserId() {
        val message = handler.obtainMessage(0)
        // The id is null when no account is signed in, and the message is sent anyway.
        // sendCurrentUserStatus sends the same id under code 6.
        message.obj = SsoAccountManager.getInstance(context).account?.id
        handler.sendMessage(message)
    }

    fun sendCurrentUserStatus() {
        val message = handler.obtainMessage(6)
        message.obj = SsoAccountManager.getInstance(context).account?.id
        handler.sendMessage(message)
    }

    fun sendReload() {
        // Code 8 carries no payload.
        val message = handler.obtainMessage(8)
        handler.sendMessage(message)
    }

    companion object {
        private const val TAG = "v1.f"
    }
}
