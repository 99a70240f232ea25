/*
 * Fallback holder for an activity whose type is not recognised. It returns a fixed, blank
 * indication and, on setup, only logs the unknown type.
 */
package app.notification

import android.content.Context
import androidx.compose.foundation.gestures.IndexedRoleHolder

import app.activity.ActivityHolder
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.model.IActivity

class EmptyActivityTypeStrategy(value: IActivity) : ActivityHolder<IActivity>(value) {

    override fun createIndication(context: Context): IndexedRoleHolder {
        return IndexedRoleHolder("", 0, 10)
    }

    /**
     * resetPendingFlag is ignored, and no view or state is changed here.
     */
    override fun setup(context: Context, resetPendingFlag: Boolean) {
        // Unknown activity types are only logged.
        PLog.logError(TAG, LogCategory.COMMON, "navigate // item.getActivityType() = unknown - ${activity.activityType}")
    }

    companion object {
        private const val TAG = "EmptyActivityTypeStrategy"
    }
}
