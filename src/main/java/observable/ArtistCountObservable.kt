package observable

import android.os.Looper
import androidx.appcompat.app.ObservableMessageHandler
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.controller.ArtistDataController

/**
 * Observers of artist count changes; the handler delivers the posted changes on the main thread.
 */
class ArtistCountObservable : DataObservable() {
    val handler = ObservableMessageHandler(Looper.getMainLooper(), this)

    /**
     * When an observer follows id, its counts are asked again; the answer (observed under
     * ARTIST_COUNT) reaches the observers through the handler.
     */
    override fun refreshItem(id: String?, listener: RefreshListener?) {
        if (!hasObserverFor(id)) {
            PLog.logInfo(TAG, LogCategory.OBSERVER, "Do not need refresh Item > $id")
            return
        }
        // The callers pass no listener (ArtistDataController is of neither kind attachListener takes).
        ArtistDataController(context, id, true).loadArtistCount(REQUEST_COUNT)
    }

    // The names the screens call refreshItem by.
    fun c(id: String?, listener: RefreshListener?) = refreshItem(id, listener)

    fun notifyChanged(id: String?, listener: RefreshListener?) = refreshItem(id, listener)

    fun requestFavoriteHistoryTask(id: String?, listener: RefreshListener?) = refreshItem(id, listener)

    fun notifyAccountUpdated(id: String?, listener: RefreshListener?) = refreshItem(id, listener)

    companion object {
        private const val TAG = "ArtistCountObservable"
        // As the Java copy (internal.observer.ArtistCountObservable) asks it.
        private const val REQUEST_COUNT = 6
    }
}
