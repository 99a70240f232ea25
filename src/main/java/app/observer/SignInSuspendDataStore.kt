package app.observer

import android.os.Looper
import androidx.appcompat.app.k_2
import app.util3.PLogger
import com.sec.penup.common.tools.PLog
import observable.RefreshListener

/**
 * Observers of sign-in suspension changes; the handler delivers the posted changes on the main thread.
 */
class SignInSuspendDataStore : BaseRefresher() {
    @JvmField
    val handler = k_2(Looper.getMainLooper(), this)

    /**
     * Only logs; the changes reach observers through the handler.
     */
    override fun refreshItem(className: String?, listener: RefreshListener?) {
        PLogger.debug("SignInSuspendDataStore", PLog.LogCategory.OBSERVER, "refreshItem called")
    }
}
