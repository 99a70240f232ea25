package observable

import android.os.Looper
import androidx.appcompat.app.ObservableMessageHandler
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory

/**
 * Observers of live drawing page changes; the handler delivers the posted changes on the main
 * thread.
 */
class BelteVanPageObservable : DataObservable() {
    val handler = ObservableMessageHandler(Looper.getMainLooper(), this)

    /**
     * Only logs; live drawing page changes reach observers through the handler.
     */
    override fun refreshItem(id: String?, listener: RefreshListener?) {
        PLog.logInfo(TAG, LogCategory.OBSERVER, "refreshItem called")
    }

    companion object {
        private const val TAG = "BelteVanPageObservable"
    }
}
