/*
 * Hands draft items to a handler bound to the main looper and to this observer. postDraftItem
 * sends the item as the obj of a message with code 1, so it is handled on the UI thread;
 * refreshItem only logs.
 */
package app.observer

import android.os.Handler
import android.os.Looper
import app.util3.PLogger
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.DraftItem
import observable.RefreshListener

class DraftItemObserver : BaseRefresher() {
    @JvmField
    val handler = androidx.appcompat.app.ObserverMessageHandler(Looper.getMainLooper(), this)

    override fun refreshItem(className: String?, listener: RefreshListener?) {
        PLogger.debug("v1.o", PLog.LogCategory.OBSERVER, "refreshItem called")
    }

    fun postDraftItem(obj: DraftItem) {
        val handler: Handler = this.handler
        // obtainMessage takes a pooled Message already targeted at this handler, so sendMessage
        // needs no further setup.
        val message = handler.obtainMessage(1)
        message.obj = obj
        handler.sendMessage(message)
    }
}
