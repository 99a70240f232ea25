package com.samsung.sesl.compose.component


import androidx.compose.runtime.State
/**
 * Never suspends, so a caller resumes without waiting on either argument.
 */
internal suspend fun seslToastHostSuspendLambda(
    currentToastData: androidx.compose.material3.SnackbarData?,
    latestAccessibilityManager: State<*>,
) {
    // No toast data reaches this effect, so it finishes at once.
}
