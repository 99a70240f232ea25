package observable

import android.os.Looper
import androidx.appcompat.app.m_2
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory

/**
 * Observers of artist count changes; the handler delivers the posted changes on the main thread.
 */
class ArtistCountObservable : DataObservable() {
    val handler = m_2(Looper.getMainLooper(), this)

    /**
     * Only logs; artist count changes reach observers through the handler.
     */
    override fun refreshItem(id: String?, listener: RefreshListener?) {
        PLog.logInfo(TAG, LogCategory.OBSERVER, "refreshItem called")
    }

    // The names the screens call refreshItem by.
    fun c(id: String?, listener: RefreshListener?) = refreshItem(id, listener)

    fun notifyChanged(id: String?, listener: RefreshListener?) = refreshItem(id, listener)

    fun requestFavoriteHistoryTask(id: String?, listener: RefreshListener?) = refreshItem(id, listener)

    fun notifyAccountUpdated(id: String?, listener: RefreshListener?) = refreshItem(id, listener)

    companion object {
        private const val TAG = "ArtistCountObservable"
    }
}
