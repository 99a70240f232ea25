/*
 * Follows ArtistListRefresher's refresh path: it checks for an interested observer, wires the
 * optional listener, then loads the profile with request code 0. sendArtist posts one artist with
 * message code 0 and has no add/remove flag.
 */
package app.observer

import android.os.Looper
import androidx.appcompat.app.ObserverMessageHandler
import app.util3.PLogger
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.ArtistDataController
import com.sec.penup.model.ArtistItem
import observable.RefreshListener

class ArtistRefresher : BaseRefresher() {

    val handler: ObserverMessageHandler = ObserverMessageHandler(Looper.getMainLooper(), this)

    override fun refreshItem(className: String?, listener: RefreshListener?) {
        // Without an interested observer the listener is left uncalled.
        if (!hasObserverFor(className)) {
            PLogger.logDebug(TAG, PLog.LogCategory.OBSERVER, "Do not need refresh Item")
            return
        }
        val controller = ArtistDataController(context, className, true)
        if (listener != null) {
            sendRequest(controller, 0, listener)
        }
        controller.loadArtistProfile(0)
    }

    fun sendArtist(artist: ArtistItem?) {
        if (artist == null) {
            return
        }
        // Null artists return above, so obj is always a non-null ArtistItem here.
        val message = handler.obtainMessage(0)
        message.obj = artist
        handler.sendMessage(message)
    }

    companion object {
        private const val TAG = "v1.d"
    }
}
