/*
 * Loads an existing artwork as the starting content of a remix drawing. The file is decoded on the
 * IO dispatcher. The remaining steps then run in order on the scope's own context: the layout
 * delegate loads remix content, the bitmap is added as a new layer, and transformCallback receives
 * true.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.app.Activity
import android.graphics.BitmapFactory
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DrawingStartupHandler(
    private val activity: Activity,
    private val presenter: DrawingPresenter?,
    private val scope: CoroutineScope,
    private val layoutDelegate: DrawingLayoutDelegate?,
    private val transformCallback: (Boolean) -> Unit
) {

    fun startRemixDrawing(originalArtworkFilePath: String) {
        scope.launch {
            // decodeFile returns null when the file cannot be decoded, and that null is passed on
            // to addLayerFromBitmap.
            val bitmap = withContext(Dispatchers.IO) {
                BitmapFactory.decodeFile(originalArtworkFilePath)
            }
            layoutDelegate?.loadRemixContent()
            (presenter as ProDrawingPresenterImpl?)?.addLayerFromBitmap(bitmap)
            transformCallback(true)
            androidx.compose.foundation.draganddrop.a_2.i0(activity, false)
        }
    }
}
