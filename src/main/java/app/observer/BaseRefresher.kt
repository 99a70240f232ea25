/*
 * Base for the refreshers. It keeps a list of data observers guarded by a lock shared by all
 * refreshers, tells subclasses whether any observer wants a given class name, and relays request
 * results to one RefreshListener. Subclasses call sendRequest to become the controller's request
 * listener and to record the request code and listener. The two callbacks then forward success or
 * failure only when the code matches. Only the latest listener and code are kept: a second
 * sendRequest before the first result arrives replaces them, so the earlier listener is not
 * called.
 */
package app.observer

import android.content.Context
import app.cache.ApiResponse
import app.util3.PLogger
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.RequestController
import com.sec.penup.controller.RequestListener2
import com.sec.penup.internal.observer.DataObserver
import observable.RefreshListener

abstract class BaseRefresher : RequestListener2 {

    /**
     * The application context is read at construction, so PenUpApp.instance must already exist
     * when any refresher is built.
     */
    val context: Context = PenUpApp.instance.applicationContext

    /**
     * The list has no locking of its own. addObserver, removeObserver and hasObserverFor guard it
     * with the companion LOCK.
     */
    val observers: MutableList<DataObserver<*>> = ArrayList()

    var listener: RefreshListener? = null

    /**
     * Until sendRequest runs, -1 matches none of the request codes the subclasses use (0, 1, 2 and
     * 4), so the callbacks stay silent.
     */
    var pendingRequestCode = -1

    fun addObserver(observer: DataObserver<*>?) {
        synchronized(LOCK) {
            // A null observer is logged and then rejected with NullPointerException.
            if (observer == null) {
                PLogger.logDebug(TAG, PLog.LogCategory.OBSERVER, "observer is Null.")
                throw NullPointerException()
            }
            // Duplicates by equals are ignored, so each observer is stored once.
            if (!observers.contains(observer)) {
                PLogger.logTrace(TAG, PLog.LogCategory.OBSERVER, "addObserver > " + observer.getObserverInfo())
                observers.add(observer)
            }
        }
    }

    fun removeObserver(observer: DataObserver<*>) {
        synchronized(LOCK) {
            PLogger.logDebug(TAG, PLog.LogCategory.OBSERVER, "removeObserver > " + observer.getObserverInfo())
            // Removing an observer that was never added leaves the list unchanged.
            observers.remove(observer)
        }
    }

    /**
     * Returns true as soon as one observer's needNotify accepts className. It returns false for an
     * empty list, logging that case, or when no observer accepts.
     */
    fun hasObserverFor(className: String?): Boolean {
        synchronized(LOCK) {
        if (observers.isNotEmpty()) {
            for (observer in observers) {
                if (observer.needNotify(className)) {
                    return true
                }
            }
            return false
        } else {
            PLogger.logDebug(TAG, PLog.LogCategory.OBSERVER, "There is no registered Observer.")
            return false
        }
        }
    }

    abstract fun refreshItem(className: String?, listener: RefreshListener?)

    fun sendRequest(controller: RequestController, requestCode: Int, listener: RefreshListener) {
        controller.setRequestListener(this)
        pendingRequestCode = requestCode
        this.listener = listener
    }

    /** The same for the Kotlin request controllers (CollectionController ...). */
    fun sendRequest(controller: com.sec.penup.controller.BaseRequestController, requestCode: Int, listener: RefreshListener) {
        controller.setRequestListener(this)
        pendingRequestCode = requestCode
        this.listener = listener
    }

    /**
     * Success maps to onSuccess, and only for the pending request code.
     */
    override fun onRequestSuccess(requestCode: Int, data: Any?, callerUrl: Url, apiResponse: ApiResponse) {
        // listener and pendingRequestCode are not cleared afterwards, so a later callback with the
        // same code notifies the same listener again.
        if (listener != null && pendingRequestCode == requestCode) {
            listener!!.onSuccess()
        }
    }

    override fun onRequestError(requestCode: Int, data: Any?, error: BaseController.Error, errorMessage: String?) {
        // This mirrors onRequestSuccess: onFailure fires only for the pending code, and the error
        // details are not passed on.
        if (listener != null && pendingRequestCode == requestCode) {
            listener!!.onFailure()
        }
    }

    companion object {
        private const val TAG = "v1.k"
        /**
         * One lock object is shared by every refresher instance, so observer-list work on
         * different refreshers is serialized together.
         */
        val LOCK = Any()
    }
}
