/*
 * Fetches one artwork's detail through an ArtworkController when a registered observer wants the
 * id, tracked under request code 1. It also queues artwork events on a main-looper handler under
 * fixed what codes (0, 2, 4, 6, 7, 8), each carrying an item, an account id or nothing in obj. The
 * what 7 message also carries a Bundle. The short and long names further down only forward to
 * these posts, to refreshItem, or to the handler and the base listener.
 */
package observable

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.ObservableMessageHandler
import app.web.SignInManager
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.controller.ArtworkController
import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.model.ArtworkItem

class ArtworkObservable : DataObservable() {
    val handler = ObservableMessageHandler(Looper.getMainLooper(), this)

    /**
     * Unlike the artist refresh, skipping calls listener.onSuccess at once, so a waiting caller is
     * released even when no observer needs the id.
     */
    override fun refreshItem(id: String?, listener: RefreshListener?) {
        if (!hasObserverFor(id)) {
            PLog.logInfo(TAG, LogCategory.OBSERVER, "Do not need refresh Item > $id")
            listener?.onSuccess()
            return
        }

        val controller = ArtworkController(context, id, true)
        listener?.also {
            attachListener(controller, REQUEST_CODE_ARTWORK_DETAIL, it)
        }
        controller.requestDetail(REQUEST_CODE_ARTWORK_DETAIL)
    }

    /**
     * Sends what 4 with the item in obj; the item is not checked, so a null is sent as it is.
     */
    fun postArtworkChanged(item: ArtworkItem?) {
        val message = handler.obtainMessage(4)
        message.obj = item
        handler.sendMessage(message)
    }

    fun postArtworkAdded(item: ArtworkItem?) {
        val message = handler.obtainMessage(2)
        message.obj = item
        handler.sendMessage(message)
    }

    /**
     * Puts the artwork in obj and the observer in a Bundle under the key "observer", which a
     * receiver must read back by that same key.
     */
    fun postArtworkWithObserver(art: ArtworkItem?, observer: ArtworkDataObserver?) {
        val message = handler.obtainMessage(7)
        message.obj = art
        val bundle = Bundle()
        bundle.putParcelable("observer", observer)
        message.data = bundle
        handler.sendMessage(message)
    }

    /**
     * Both this (what 0) and postCurrentArtworkId (what 6) put the signed-in account's id in obj,
     * or null when no account is signed in.
     */
    fun postCurrentArtworkUpdate() {
        val message = handler.obtainMessage(0)
        val account = SignInManager.getInstance(context).account
        message.obj = account?.id
        handler.sendMessage(message)
    }

    fun postCurrentArtworkId() {
        val message = handler.obtainMessage(6)
        val account = SignInManager.getInstance(context).account
        message.obj = account?.id
        handler.sendMessage(message)
    }

    /**
     * Sent as what 8: every observer's comment count changed.
     */
    fun sendReload() {
        handler.sendMessage(handler.obtainMessage(8))
    }

    // The names the screens call these by.
    val f get() = handler
    val mainThreadHandler get() = handler
    var pendingListener: RefreshListener?
        get() = listener
        set(value) {
            listener = value
        }

    fun c(id: String?, listener: RefreshListener?) = refreshItem(id, listener)

    fun requestArtworkInfoTask(id: String?, listener: RefreshListener?) = refreshItem(id, listener)

    /** Sent as what 4, which the observers take as the artwork's deletion. */
    fun f(item: ArtworkItem?) = postArtworkChanged(item)

    fun notifyArtworkDeleted(item: ArtworkItem?) = postArtworkChanged(item)

    fun g(art: ArtworkItem?, observer: ArtworkDataObserver?) = postArtworkWithObserver(art, observer)

    fun notifyArtworkChanged(art: ArtworkItem?, observer: ArtworkDataObserver?) = postArtworkWithObserver(art, observer)

    /** Sent as what 2, which the observers take as the artwork's update. */
    fun h(item: ArtworkItem?) = postArtworkAdded(item)

    /** Sent as what 6: every observer refreshes. */
    fun i() = postCurrentArtworkId()

    companion object {
        private const val TAG = "ga.f"
        private const val REQUEST_CODE_ARTWORK_DETAIL = 1
    }
}
