/*
 * Copies and decodes the remix original on the IO dispatcher. It then either loads the remix
 * content, adds the bitmap as a new layer and updates the activity layout, or finishes the
 * activity when no bitmap was produced.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import androidx.compose.foundation.draganddrop.a_2
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveOriginalArtworkAndLoad(
    helper: RemixDelegate,
    src: File,
    pageId: String,
) {
    // Only the file copy and decode run on IO. Everything after this resumes on the caller's
    // context.
    val originalBitmap = withContext(Dispatchers.IO) {
        loadRemixOriginalBitmap(helper, src, pageId)
    }
    if (originalBitmap != null) {
        helper.loadRemixContent()
        (helper.presenter as ProDrawingPresenterImpl).addLayerFromBitmap(originalBitmap)
        a_2.j0(helper.getActivity(), false, UiUtils.shouldUseTwoPane(helper.getActivity()))
    } else {
        // Without an original there is nothing to remix, so the activity is closed. This does
        // nothing if getActivity returns null.
        helper.getActivity()?.finish()
    }
}
