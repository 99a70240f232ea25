package app.observer

import app.util3.PLogger
import com.sec.penup.common.tools.PLog
import observable.RefreshListener

/**
 * Observers of tag changes, kept by the setup registry.
 */
class TagDataObservable : BaseRefresher() {
    /**
     * Only logs; there is nothing to load.
     */
    override fun refreshItem(className: String?, listener: RefreshListener?) {
        PLogger.debug("TagDataObservable", PLog.LogCategory.OBSERVER, "refreshItem called")
    }
}
