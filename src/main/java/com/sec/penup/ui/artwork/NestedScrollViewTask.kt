package com.sec.penup.ui.artwork

import androidx.core.widget.NestedScrollView
import kotlinx.coroutines.delay

internal suspend fun nestedScrollViewTask(activity: ArtworkDetailBaseActivity, nestedScrollView: NestedScrollView) {
    // After 300 ms, attaches the scroll view to the bottom layout and invalidates its blur target.
    delay(300)
    activity.binding.floatingBottomLayout.setNestedScrollView(nestedScrollView)
    // The blur toolbar of this layout is a plain view, so only the bottom layout's blur target
    // is invalidated.
    activity.binding.floatingBottomLayout.binding.floatingBottomLayout.invalidateBlurTargetView()
}
