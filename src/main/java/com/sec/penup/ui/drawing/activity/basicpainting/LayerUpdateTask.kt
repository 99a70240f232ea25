package com.sec.penup.ui.drawing.activity.basicpainting

/**
 * The (kind, target, argument) task that redraws one layer item (kind 9) is PaintingTask.
 */
typealias LayerUpdateTask = PaintingTask
