/*
 * Builds and starts one notice-detail request and exposes its result as LiveData. The first call
 * with a non-null noticeId creates a SharedStateHolder that keeps the id in tertiary and a new
 * MutableLiveData in primary. Later calls reuse that holder, so changing noticeId afterwards has
 * no effect. Each call then makes sure the holder has a DefaultController in secondary and binds a
 * ResponseCallback to the holder. It starts the detail request and publishes the holder's LiveData
 * in detail.
 */
package app.dispatch3

import androidx.lifecycle.MutableLiveData
import com.sec.penup.common.SharedStateHolder
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.controller.DefaultController
import com.sec.penup.model.NoticeItem
import com.sec.penup.model.content.notice.Notice
import com.sec.penup.ui.home.ResponseCallback
import java.util.Locale
import result.AsyncApiResult

class NoticeDetailViewModel : androidx.lifecycle.ViewModel() {
    /**
     * Holder shared with the ResponseCallback; primary is the result LiveData, secondary the
     * controller, tertiary the notice id.
     */
    var request: SharedStateHolder? = null
    var detail: MutableLiveData<AsyncApiResult<NoticeItem>>? = null
    var noticeId: String? = null
    var flag: Boolean = false

    @Suppress("UNCHECKED_CAST")
    fun loadDetail() {
        val request2 = request
        if (request2 == null) {
            val str = noticeId
            if (str != null) {
                val sharedStateHolder = SharedStateHolder(0)
                sharedStateHolder.tertiary = str
                sharedStateHolder.primary = MutableLiveData<AsyncApiResult<NoticeItem>>()
                request = sharedStateHolder
            }
        }
        val holder2 = request
        if (holder2 != null) {
            // The controller is created only once per holder, so repeated loads reuse it.
            if ((holder2.secondary as DefaultController?) == null) {
                holder2.secondary = DefaultController(PenUpApp.getInstance().applicationContext)
            }
            (holder2.secondary as DefaultController?)!!.setRequestListener(ResponseCallback(holder2, 14))
            val any2 = holder2.secondary as DefaultController?
            val any3 = holder2.tertiary as String?
            val str2 = Locale.getDefault().toString()
            val noticeDetailUrl = Url.withAppendedId(Notice.Notice_DETAIL_URL, any3)
            any2!!.startRequest(
                0,
                Url.appendParameters(
                    noticeDetailUrl,
                    Url.Parameter(
                        "languageCode",
                        str2
                    )
                )
            )
            detail = holder2.primary
                    as MutableLiveData<AsyncApiResult<NoticeItem>>?
        } else {
            // Only reached when noticeId was null before the first call and no holder exists.
            detail = null
        }
    }
}
