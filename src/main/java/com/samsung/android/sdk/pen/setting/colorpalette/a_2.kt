package com.samsung.android.sdk.pen.setting.colorpalette

/**
 * The callers' name for DispatchRunnable (target, kind).
 */
typealias a_2 = DispatchRunnable
