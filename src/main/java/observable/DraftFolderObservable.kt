package observable

import android.os.Looper
import androidx.appcompat.app.ObservableMessageHandler
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.model.DraftFolderItem

class DraftFolderObservable : DataObservable() {
    val handler = ObservableMessageHandler(Looper.getMainLooper(), this)

    /**
     * Only logs; folder data reaches observers through the post methods.
     */
    override fun refreshItem(id: String?, listener: RefreshListener?) {
        PLog.logInfo(TAG, LogCategory.OBSERVER, "refreshItem called")
    }

    fun postDraftFolder(folder: DraftFolderItem?) {
        val message = handler.obtainMessage(2)
        message.obj = folder
        handler.sendMessage(message)
    }

    /**
     * An empty list sends nothing; otherwise a copy of the list is posted as what 0.
     */
    fun postDraftFolderList(folderList: ArrayList<DraftFolderItem>) {
        if (folderList.isEmpty()) return
        val message = handler.obtainMessage(0)
        message.obj = folderList.toList()
        handler.sendMessage(message)
    }

    // The names the screens call these by.
    val f get() = handler

    fun f(folder: DraftFolderItem?) = postDraftFolder(folder)

    fun notifyFolderCreated(folder: DraftFolderItem?) = postDraftFolder(folder)

    /** Sent as what 0, which the observers take as the folders' deletion. */
    fun deleteFolders(folders: List<DraftFolderItem>) = postDraftFolderList(ArrayList(folders))

    companion object {
        private const val TAG = "ga.q"
    }
}
