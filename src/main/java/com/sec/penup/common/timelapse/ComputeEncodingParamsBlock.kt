/*
 * Captures the inputs at construction and defers the computation until the block is invoked as a
 * coroutine.
 */
package com.sec.penup.common.timelapse

import kotlinx.coroutines.CoroutineScope

/**
 * Derives the retime encoding parameters ([EncodingParams]) via
 * [VideoFileUtils.computeEncodingParams].
 */
internal class ComputeEncodingParamsBlock(
    private val sourcePath: String?,
    private val targetDurationMs: Long,
    private val hasBgm: Boolean,
    private val bitrateScale: Float,
    private val capOutputFps: Boolean,
) : suspend CoroutineScope.() -> EncodingParams {
    /**
     * Nothing is cached, so each invocation computes the parameters again from the same five
     * fields.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        VideoFileUtils.computeEncodingParams(sourcePath, targetDurationMs, hasBgm, bitrateScale, capOutputFps)
}
