/*
 * Returns the presenter model's preview file path, passing needFinalize through unchanged.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter

internal suspend fun doOnTimelapseMenuSelected(
    presenter: ProDrawingTimelapsePresenterImpl,
    needFinalize: Boolean,
) = presenter.model.getPreviewFilePath(needFinalize)
