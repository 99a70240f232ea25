/*
 * Groups the activity, presenter, intent parser, delegates and callbacks into one object of
 * read-only properties; only intentParser and dialogDelegate are non-nullable.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingIntentParser
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import callbacks.ActionCallback

class DrawingViewDependencies(val activity: SpenProDrawingActivity?, val presenter: DrawingPresenter?, val intentParser: DrawingIntentParser, val paintDelegate: AutoSaveTimer?, val layoutDelegate: RemixRequestHelper?, val dialogDelegate: ProDrawingStateManager, val transformCallback: ActionCallback?, val callback: ViewCallback?)
