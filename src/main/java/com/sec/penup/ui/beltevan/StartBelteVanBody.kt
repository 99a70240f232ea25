package com.sec.penup.ui.beltevan

import app.analytics.AnalyticsTracker
import kotlin.reflect.v_2

internal suspend fun BelteVanPageDetailPagerFragment.startBelteVanBody() {
    val context = activity
    val intent = createBelteVanIntent()
    v_2.J0(context, 3, intent, 3006)
    // The event is logged after the start call, under BelteVanPageDetail.
    AnalyticsTracker.sendEvent(
        "BelteVanPageDetail",
        "LEARN_TO_DRAW",
        null,
    )
}
