package com.sec.penup.ui.drawing.activity.basicpainting

/**
 * The deferred (target, taskType) tasks that other packages import under this name are the ones
 * DispatchRunnable runs: 1 refreshes the layer list, 5 opens the curve point delete popup.
 */
typealias CurveLongPressTask = DispatchRunnable
