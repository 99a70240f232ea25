/*
 * Holds the drawing screen's collaborators in one immutable object; activity, presenter and result
 * handler may be null, while intent parser and activity launcher are required.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import com.sec.penup.ui.drawing.activity.common.ActivityLauncher
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingIntentParser
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter

class DrawingActivityDependencies constructor(
    val activity: SpenProDrawingActivity?,
    val presenter: DrawingPresenter?,
    val intentParser: DrawingIntentParser,
    val activityLauncher: ActivityLauncher,
    val resultHandler: PresenterActionFunction?,
)
