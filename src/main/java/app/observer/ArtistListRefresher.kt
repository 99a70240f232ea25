/*
 * Refreshes artist data for registered observers and posts artist add/remove messages to a handler
 * on the main looper. refreshItem loads the artist profile only when some observer wants the given
 * class name. If a listener is given, it is first wired through BaseRefresher.sendRequest so the
 * load result reaches it. sendArtist turns the add flag into message code 0 for add or 1 for
 * remove.
 */
package app.observer

import android.os.Looper
import androidx.appcompat.app.ObserverMessageHandler
import app.util3.PLogger
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.ArtistDataController
import com.sec.penup.model.ArtistItem
import observable.RefreshListener

class ArtistListRefresher : BaseRefresher() {

    /**
     * The handler is bound to the main looper with this refresher, so posted messages are handled
     * on the main thread whatever thread sends them.
     */
    val handler: ObserverMessageHandler = ObserverMessageHandler(Looper.getMainLooper(), this)

    override fun refreshItem(className: String?, listener: RefreshListener?) {
        // With no interested observer the listener is never called, unlike in ArtworkRefresher.
        if (!hasObserverFor(className)) {
            PLogger.logDebug(TAG, PLog.LogCategory.OBSERVER, "Do not need refresh Item")
            return
        }
        val controller = ArtistDataController(context, className, true)
        if (listener != null) {
            // sendRequest runs before the load so the request listener and pending code 0 are set
            // before any result arrives. The code matches the one passed to loadArtistProfile.
            sendRequest(controller, 0, listener)
        }
        controller.loadArtistProfile(0)
    }

    fun sendArtist(artist: ArtistItem?, isAdd: Boolean) {
        // A null artist is dropped and no message is sent.
        if (artist == null) {
            return
        }

        val message = if (isAdd) {
            handler.obtainMessage(0)
        } else {
            handler.obtainMessage(1)
        }
        message.obj = artist
        handler.sendMessage(message)
    }

    companion object {
        private const val TAG = "v1.b"
    }
}
