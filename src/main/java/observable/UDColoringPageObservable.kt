/*
 * Holds only a main-looper handler built in init. refreshItem logs and makes no request, so the
 * listener is never called.
 */
package observable

import android.os.Looper
import androidx.appcompat.app.ObservableMessageHandler
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory

class UDColoringPageObservable : DataObservable() {
    val handler: ObservableMessageHandler

    init {
        handler = ObservableMessageHandler(Looper.getMainLooper(), this)
    }

    override fun refreshItem(id: String?, listener: RefreshListener?) {
        PLog.logInfo(TAG, LogCategory.OBSERVER, "refreshItem called")
    }

    companion object {
        /**
         * Falls back to the literal name if canonicalName returns null.
         */
        val TAG = UDColoringPageObservable::class.java.canonicalName ?: "UDColoringPageObservable"
    }
}
