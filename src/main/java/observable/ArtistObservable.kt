/*
 * Refreshes one artist's profile through an ArtistController when an observer wants the id,
 * tracked under request code 0. postArtist sends what 0 with the item to a main-looper handler.
 */
package observable

import android.os.Looper
import androidx.appcompat.app.ObservableMessageHandler
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.controller.ArtistController
import com.sec.penup.model.ArtistItem

class ArtistObservable : DataObservable() {
    val handler = ObservableMessageHandler(Looper.getMainLooper(), this)

    /**
     * With no observer for id, this returns early and never calls the listener. With a null
     * listener the request still runs, but this object is not set as the new controller's request
     * listener, so the result is not reported here.
     */
    override fun refreshItem(id: String?, listener: RefreshListener?) {
        if (!hasObserverFor(id)) {
            PLog.logInfo(TAG, LogCategory.OBSERVER, "Do not need refresh Item")
            return
        }

        val controller = ArtistController(context, id, true)
        listener?.also {
            attachListener(controller, REQUEST_ARTIST, it)
        }
        controller.requestProfile(REQUEST_ARTIST)
    }

    /**
     * A null item sends nothing; otherwise the message carries what 0 and the item in obj.
     */
    fun postArtist(item: ArtistItem?) {
        item ?: return

        val message = handler.obtainMessage(0)
        message.obj = item
        handler.sendMessage(message)
    }

    // The names the screens call refreshItem by.
    fun notifyChanged(id: String?, listener: RefreshListener?) = refreshItem(id, listener)

    fun notifyArtistChanged(id: String?, listener: RefreshListener?) = refreshItem(id, listener)

    fun requestArtistInfoTask(id: String?, listener: RefreshListener?) = refreshItem(id, listener)

    companion object {
        private const val TAG = "ga.d"
        private const val REQUEST_ARTIST = 0
    }
}
