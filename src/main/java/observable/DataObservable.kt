/*
 * Base for the observables: it keeps the registered DataObserver list and tracks one refresh
 * request at a time. A subclass's refreshItem calls attachListener, which makes this object the
 * controller's request listener and stores the request code and RefreshListener. The controller
 * then calls one of the four callbacks below, and each notifies the listener only when its id
 * equals the stored code. Adding, checking and removing observers run under one lock that every
 * instance of every subclass shares, since it lives in the companion object.
 */
package observable

import android.content.Context
import app.cache.ApiResponse
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.BaseRequestController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.controller.request.Response
import com.sec.penup.internal.observer.DataObserver

abstract class DataObservable : ControllerListener, BaseController.RequestListener2 {
    /**
     * Changed only under lock in this class's methods.
     */
    val observers = ArrayList<DataObserver<*>>()
    val context: Context = CommonUtils.getInstance().applicationContext
    var listener: RefreshListener? = null

    /**
     * Starts at -1 and the listener starts at null, so no callback notifies anyone before
     * attachListener runs.
     */
    var requestCode = -1

    abstract fun refreshItem(id: String?, listener: RefreshListener?)

    /**
     * A null observer is logged and then throws NullPointerException. An observer already present,
     * by equals, is not added twice.
     */
    fun addObserver(observer: DataObserver<*>?) {
        synchronized(lock) {
            if (null == observer) {
                PLog.logInfo(TAG, LogCategory.OBSERVER, "observer is Null.")
                throw NullPointerException()
            }

            if (!observers.contains(observer)) {
                PLog.logInfoEnabled(TAG, LogCategory.OBSERVER, "addObserver > ${observer.getObserverInfo()}")
                observers.add(observer)
            }
        }
    }

    /**
     * Asks each observer's needNotify in list order and stops at the first true; an empty list
     * gives false.
     */
    fun hasObserverFor(id: String?): Boolean {
        synchronized(lock) {
        if (observers.isEmpty()) {
            PLog.logInfo(TAG, LogCategory.OBSERVER, "There is no registered Observer.")
            return false
        }

        for (observer in observers) {
            if (observer.needNotify(id)) {
                return true
            }
        }
        return false
        }
    }

    /** The registry's name for [addObserver]. */
    fun add(observer: DataObserver<*>?) = addObserver(observer)

    /** The registry's name for [removeObserver]. */
    fun remove(observer: DataObserver<*>) = removeObserver(observer)

    fun removeObserver(observer: DataObserver<*>) {
        synchronized(lock) {
            PLog.logInfo(TAG, LogCategory.OBSERVER, "removeObserver > ${observer.getObserverInfo()}")
            observers.remove(observer)
        }
    }

    /**
     * Replaces any earlier code and listener, so a second refresh's listener takes over. Because
     * each subclass reuses one code, an earlier request's result also reaches the newer listener.
     * The listener stays set after it is called.
     */
    fun attachListener(controller: BaseRequestController, code: Int, listener: RefreshListener) {
        controller.requestListener = this
        requestCode = code
        this.listener = listener
    }

    /** The same for a controller of the BaseController kind (ArtistController). */
    fun attachListener(controller: BaseController, code: Int, listener: RefreshListener) {
        controller.setRequestListener(this)
        requestCode = code
        this.listener = listener
    }

    override fun onError2(id: Int, param: Any?, error: BaseController.Error, exception: String?) {
        if (null != listener && requestCode == id) {
            listener?.onFailure()
        }
    }

    override fun onSuccess2(id: Int, param: Any?, url: Url, response: ApiResponse) {
        if (null != listener && requestCode == id) {
            listener?.onSuccess()
        }
    }

    /**
     * Forwards to onError2, so failures from either controller kind end in onFailure.
     */
    override fun onRequestFailure(token: Int, requestId: Any?, error: BaseController.Error, code: String?) =
        onError2(token, requestId, error, code)

    override fun onRequestSuccess(token: Int, requestId: Any?, requestUrl: Url, response: Response) {
        if (null != listener && requestCode == token) {
            listener?.onSuccess()
        }
    }

    companion object {
        private const val TAG = "ga.k"
        val lock = Any()
    }
}

/** Hears how the one tracked refresh request of a [DataObservable] ended. */
interface RefreshListener {
    fun onSuccess()

    fun onFailure()
}
