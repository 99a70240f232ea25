/*
 * Loads a coloring page's detail through a CommentController when an observer wants its id,
 * tracked under request code 4. It also posts page events to a main-looper handler: what 1 carries
 * a page id, and what 3 carries the page plus a Bundle.
 */
package observable

import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import androidx.appcompat.app.ObservableMessageHandler
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.controller.CommentController
import com.sec.penup.model.ColoringPageItem

class ColoringPageObservable : DataObservable() {
    val handler = ObservableMessageHandler(Looper.getMainLooper(), this)

    /**
     * With no observer for the id, listener.onSuccess is called straight away, so waiting callers
     * go on without a request being made.
     */
    override fun refreshItem(id: String?, listener: RefreshListener?) {
        if (!hasObserverFor(id)) {
            PLog.logInfo(TAG, LogCategory.OBSERVER, "Do not need refresh Item > $id")
            listener?.onSuccess()
            return
        }

        val controller = CommentController(context, id, true)
        listener?.also {
            attachListener(controller, REQUEST_CODE_UD_COLORING_PAGE_DETAIL, it)
        }
        controller.loadPageDetail(REQUEST_CODE_UD_COLORING_PAGE_DETAIL)
    }

    fun postColoringPageId(id: String?) {
        val message = handler.obtainMessage(1)
        message.obj = id
        handler.sendMessage(message)
    }

    /**
     * The observer goes into the Bundle under "observer", next to the page in obj; a receiver
     * reads it back by that key.
     */
    fun postColoringPage(page: ColoringPageItem?, observer: Parcelable?) {
        val message = handler.obtainMessage(3)
        message.obj = page
        val bundle = Bundle()
        bundle.putParcelable("observer", observer)
        message.data = bundle
        handler.sendMessage(message)
    }

    // The name the screens call the handler by.
    val f get() = handler

    /** Sent as what 1: the page's drafts changed (its draft was deleted). */
    fun deletePage(id: String?) = postColoringPageId(id)

    fun removeItem(id: String?) = postColoringPageId(id)

    companion object {
        private const val TAG = "ga.i"
        private const val REQUEST_CODE_UD_COLORING_PAGE_DETAIL = 4
    }
}
