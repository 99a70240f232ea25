/*
 * Robolectric test that initialises SpenConvertToTextManagerImpl with a callback target whose
 * methods all do nothing, then calls its convert and auto-format entry points and expects both to
 * return false. It then calls closeControl and finalize, in that order, to shut the manager down.
 */
package com.samsung.android.sdk.pen.recoguifeature.converttotext

import android.graphics.RectF
import com.samsung.android.sdk.pen.document.textspan.SpenTextSpanBase
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Convert-to-text requests go to the recognition engine's stand-in and come back "not done". */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the engine alone: no app start needed
class SpenConvertToTextManagerImplTest {

    @Test
    fun recognitionCallsReturnWithoutResult() {
        val manager = SpenConvertToTextManagerImpl()
        // init receives the callback target before any execute call. All eight overrides are
        // empty, so the test checks only return values and ignores anything delivered through
        // callbacks.
        manager.init(object : SpenConvertToTextManagerCallbackTarget {
            override fun OnAutoFormatAnalyzeResult(success: Boolean, strokeRects: ArrayList<RectF>?, textRects: ArrayList<RectF>?, hasResult: Boolean) {}
            override fun OnAutoFormatRecognizeResult(success: Boolean, strokeRects: ArrayList<RectF>?, textRects: ArrayList<RectF>?, recognizedText: String?, spans: ArrayList<SpenTextSpanBase>?, formattedText: String?) {}
            override fun OnControlClosed() {}
            override fun onConvertToTextFailed(state: Boolean) {}
            override fun onConvertToTextRunning(isRunning: Boolean) {}
            override fun onProgressStartEnd(isStart: Boolean) {}
            override fun onShowFloatingTextResult(success: Boolean, isShow: Boolean, strokeRects: ArrayList<RectF>?, textRects: ArrayList<RectF>?, floatingRects: ArrayList<RectF>?, text: String?, spans: ArrayList<SpenTextSpanBase>?) {}
            override fun onUpdated(result: Boolean, state: Boolean) {}
        })

        // Converting with nothing set up is expected to report false.
        assertFalse(manager.executeConvertToText())
        // The area to analyse is a single 10 by 10 rectangle at the origin, with the flag false,
        // and the result is again false.
        assertFalse(manager.executeAutoFormatAnalyze(arrayListOf(RectF(0f, 0f, 10f, 10f)), false))
        // closeControl runs before finalize, and finalize is called directly as an ordinary
        // method.
        manager.closeControl()
        manager.finalize()
    }
}
