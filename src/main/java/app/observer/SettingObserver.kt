/*
 * Posts setting events to a handler bound to the main looper and to this observer, so they are
 * handled on the UI thread. Each posting method sends an empty message whose code is the ordinal
 * of a SettingObservable.EVENT_TYPE constant. refreshItem only logs.
 */
package app.observer

import android.os.Handler
import android.os.Looper
import app.util3.PLogger
import com.sec.penup.common.tools.PLog
import com.sec.penup.internal.observer.SettingObservable
import observable.RefreshListener

class SettingObserver : BaseRefresher() {
    @JvmField
    val handler = androidx.appcompat.app.ObserverMessageHandler(Looper.getMainLooper(), this)

    override fun refreshItem(className: String?, listener: RefreshListener?) {
        PLogger.debug("v1.w", PLog.LogCategory.OBSERVER, "refreshItem called")
    }

    fun postRecentArtworkLaunch() {
        // The code sent is the enum constant's ordinal. Reordering EVENT_TYPE changes the number
        // sent, and the receiver must read codes by the same ordinals.
        val ordinal = SettingObservable.EVENT_TYPE.EVENT_RECENT_ARTWORK_LAUNCH.ordinal
        val handler: Handler = this.handler
        val message = handler.obtainMessage(ordinal)
        handler.sendMessage(message)
    }

    fun postRecentUpdated() {
        // This message carries no obj, only the code of EVENT_RECENT_UPDATED.
        val ordinal = SettingObservable.EVENT_TYPE.EVENT_RECENT_UPDATED.ordinal
        val handler: Handler = this.handler
        val message = handler.obtainMessage(ordinal)
        handler.sendMessage(message)
    }
}
