package com.sec.penup.ui.drawing.activity.basicpainting

/**
 * The (kind, target, argument) task that saves a captured bitmap for the shared album (kind 12)
 * is PaintingTask.
 */
typealias ShareBitmapRunnable = PaintingTask
