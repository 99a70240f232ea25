/*
 * Posts recent-list events to a main-looper handler with no obj. refreshItem only logs, so it
 * makes no request and never calls the listener.
 */
package observable

import android.os.Looper
import androidx.appcompat.app.ObservableMessageHandler
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.internal.observer.SettingObservable.EVENT_TYPE as EventType

class RecentObservable : DataObservable() {
    val handler = ObservableMessageHandler(Looper.getMainLooper(), this)

    override fun refreshItem(id: String?, listener: RefreshListener?) {
        PLog.logInfo(TAG, LogCategory.OBSERVER, "refreshItem called")
    }

    fun postRecentUpdated() {
        // The what code is the enum constant's ordinal, so reordering EVENT_TYPE changes the code
        // sent.
        val message = handler.obtainMessage(EventType.EVENT_RECENT_UPDATED.ordinal)
        handler.sendMessage(message)
    }

    fun postRecentArtworkLaunch() {
        val message = handler.obtainMessage(EventType.EVENT_RECENT_ARTWORK_LAUNCH.ordinal)
        handler.sendMessage(message)
    }

    // The names the screens call these by.
    val f get() = handler

    fun f() = postRecentArtworkLaunch()

    fun g() = postRecentUpdated()

    companion object {
        private const val TAG = "ga.w"
    }
}
