/*
 * Suspend callable that passes the fragment's timelapseInfo, read at call time, to
 * PostTimelapseEncoder.encode.
 */
package com.sec.penup.ui.post

import android.content.Context

internal class PostDataFragmentEncodeTimelapse2(
    private val appContext: Context,
    private val fragment: PostDataFragment
) {
    suspend operator fun invoke() = PostTimelapseEncoder.encode(appContext, fragment.timelapseInfo)
}
