package analytics

import app.analytics.ScreenEventInfo
import permission.PermissionUtils

/** Usage events of the post screen's timelapse settings (reported as the other usage events are). */
object AnalyticsLogger {
    /** Reports a timelapse setting, with 1 when the user changed it from its default and 0 otherwise. */
    @JvmStatic
    fun sendTimelapseSetting(event: ScreenEventInfo?, changed: Boolean) =
        PermissionUtils.sendEventWithValue(event, if (changed) 1 else 0)
}
