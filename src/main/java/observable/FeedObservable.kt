/*
 * Refreshes a collection's detail through a CollectionController under request code 2 when an
 * observer wants the id. It also posts a bare what 0 refresh message to a main-looper handler.
 */
package observable

import android.os.Looper
import androidx.appcompat.app.ObservableMessageHandler
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.controller.CollectionController

class FeedObservable : DataObservable() {
    val handler = ObservableMessageHandler(Looper.getMainLooper(), this)

    /**
     * A listener is required whenever some observer needs the id: a null one throws
     * NullPointerException at the !! before the request starts.
     */
    override fun refreshItem(id: String?, listener: RefreshListener?) {
        if (!hasObserverFor(id)) {
            PLog.logInfo(TAG, LogCategory.OBSERVER, "Do not need refresh Item > $id")
            return
        }

        val controller = CollectionController(context, id, true, 1)
        attachListener(controller, REQUEST_CODE_COLLECTION_DETAIL, listener!!)
        controller.requestCollectionDetail(REQUEST_CODE_COLLECTION_DETAIL)
    }

    /**
     * No obj is set; the message carries only what 0.
     */
    fun postRefresh() {
        val message = handler.obtainMessage(0)
        handler.sendMessage(message)
    }

    // The names the screens call these by.
    val observerHandler get() = handler

    fun f() = postRefresh()

    fun notifyCollectionChanged() = postRefresh()

    fun sendRefresh() = postRefresh()

    companion object {
        private const val TAG = "ga.g"
        private const val REQUEST_CODE_COLLECTION_DETAIL = 2
    }
}
