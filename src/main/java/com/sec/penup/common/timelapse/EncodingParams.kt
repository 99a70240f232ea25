/*
 * Immutable bundle of video encoding settings and size estimates, with frameDropFps optional.
 */
package com.sec.penup.common.timelapse

data class EncodingParams(
    val bitrate: Int,
    val iFrameIntervalSeconds: Float,
    val expectedOutputFps: Float,
    val expectedKeyframeCount: Int,
    val estimatedFileBytes: Long,
    val speed: Float,
    val fastStartReserveBytes: Int,
    val frameDropFps: Float?
)
