package com.sec.penup.ui.artwork

import androidx.core.widget.NestedScrollView
import kotlinx.coroutines.delay

internal suspend fun nestedScrollViewTask(activity: ArtworkDetailBaseActivity, nestedScrollView: NestedScrollView) {
    // After 300 ms, attaches the scroll view to the bottom layout and blur toolbar and invalidates
    // both blur targets.
    delay(300)
    activity.binding.floatingBottomLayout.setNestedScrollView(nestedScrollView)
    activity.binding.blurToolbar.run {
        setNestedScrollView(nestedScrollView)
        invalidateBlurTargetView()
        activity.binding.floatingBottomLayout.binding.blurLayout.invalidateBlurTargetView()
    }
}
