/*
 * Hands draft folder items to a handler bound to the main looper and to this observer.
 * postDraftFolder wraps the item in a message with code 2, so it is handled on the UI thread;
 * refreshItem only logs.
 */
package app.observer

import android.os.Handler
import android.os.Looper
import app.util3.PLogger
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.DraftFolderItem
import observable.RefreshListener

class DraftFolderObserver : BaseRefresher() {
    @JvmField
    val handler = androidx.appcompat.app.ObserverMessageHandler(Looper.getMainLooper(), this)

    override fun refreshItem(className: String?, listener: RefreshListener?) {
        PLogger.debug("v1.q", PLog.LogCategory.OBSERVER, "refreshItem called")
    }

    fun postDraftFolder(obj: DraftFolderItem?) {
        val handler: Handler = this.handler
        // Code 2 here and code 1 in DraftItemObserver keep the two kinds of post apart when a
        // message is read. A null folder is still sent, with a null obj.
        val message = handler.obtainMessage(2)
        message.obj = obj
        handler.sendMessage(message)
    }
}
