package observable

import android.os.Looper
import androidx.appcompat.app.ObservableMessageHandler
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.model.DraftItem

class DraftObservable : DataObservable() {
    val handler = ObservableMessageHandler(Looper.getMainLooper(), this)

    /**
     * Only logs; draft data reaches observers through the post methods.
     */
    override fun refreshItem(id: String?, listener: RefreshListener?) {
        PLog.logInfo(TAG, LogCategory.OBSERVER, "refreshItem called")
    }

    /**
     * An empty list sends nothing; otherwise a copy of the list is posted as what 0.
     */
    fun postDraftList(drafts: ArrayList<DraftItem>) {
        if (drafts.isEmpty()) return
        val message = handler.obtainMessage(0)
        message.obj = drafts.toList()
        handler.sendMessage(message)
    }

    fun postDraft(draft: DraftItem) {
        val message = handler.obtainMessage(1)
        message.obj = draft
        handler.sendMessage(message)
    }

    // The names the screens call these by.
    val f get() = handler

    fun g(draft: DraftItem) = postDraft(draft)

    fun onDraftSaved(draft: DraftItem) = postDraft(draft)

    /** Sent as what 0, which the observers take as the drafts' deletion. */
    fun deleteDrafts(drafts: List<DraftItem>) = postDraftList(ArrayList(drafts))

    fun removeDrafts(drafts: List<DraftItem>) = postDraftList(ArrayList(drafts))

    companion object {
        /**
         * canonicalName may be null, so a fixed fallback keeps TAG non-null.
         */
        val TAG = DraftObservable::class.java.canonicalName ?: "DraftDataObservable"
    }
}
