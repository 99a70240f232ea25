/*
 * Starts drawing for the coloring page shown by a detail fragment, then records a start-coloring
 * analytics event. The drawing start runs in the caller's context and is skipped when the fragment
 * has no activity. The events are then sent on the IO dispatcher, so the function suspends until
 * those calls return.
 */
package com.sec.penup.ui.coloring

import permission.PermissionUtils
import android.content.Intent
import com.sec.penup.internal.analytics.SamsungAnalyticsSender.ArtworkDetailEvent
import kotlin.reflect.ScreenHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.analytics.AnalyticsTracker

suspend fun startColoring(fragment: ColoringPageDetailPagerFragment) {
    fragment.activity?.let { context ->
        val intent = fragment.createColoringIntent()
        ScreenHelpers.startDrawing(context, 2, intent, Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    withContext(Dispatchers.IO) {
        // User-designed pages log the user-design pair of events; anything else, including a null
        // coloringPageItem, logs the plain start-coloring pair.
        if (fragment.coloringPageItem?.isUserDesign == true) {
            PermissionUtils.sendArtworkDetailEvent(ArtworkDetailEvent.USER_DESIGN_START_COLORING)
            AnalyticsTracker.sendEvent(
                "ColoringPageDetail",
                "START_COLORING_USER_DESIGN",
                null
            )
        } else {
            PermissionUtils.sendArtworkDetailEvent(ArtworkDetailEvent.ADMIN_START_COLORING)
            AnalyticsTracker.sendEvent(
                "ColoringPageDetail",
                "START_COLORING",
                null
            )
        }
    }
}
