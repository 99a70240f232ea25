package com.samsung.android.sdk.pen.pen

/**
 * The SpenPenInfo class names one pen of the engine by the class name SpenPenManager creates it
 * by (such as "com.samsung.android.sdk.pen.pen.preload.Marker2").
 */
class SpenPenInfo(@JvmField val className: String)
