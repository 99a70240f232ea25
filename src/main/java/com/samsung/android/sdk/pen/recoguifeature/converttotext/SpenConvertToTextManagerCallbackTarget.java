/*
 * Callbacks that report a convert-to-text flow to its receiver. The analyze and recognize results
 * each carry a success flag with stroke and text rectangles, and recognition adds the recognized
 * text, its spans and a formatted string. The other methods report floating text display, closing,
 * failure, running and progress state, and updates.
 */
package com.samsung.android.sdk.pen.recoguifeature.converttotext;

import android.graphics.RectF;

import com.samsung.android.sdk.pen.document.textspan.SpenTextSpanBase;

import java.util.ArrayList;

public interface SpenConvertToTextManagerCallbackTarget {
    void OnAutoFormatAnalyzeResult(boolean success, ArrayList<RectF> strokeRects, ArrayList<RectF> textRects, boolean hasResult);

    void OnAutoFormatRecognizeResult(boolean success, ArrayList<RectF> strokeRects, ArrayList<RectF> textRects, String recognizedText, ArrayList<SpenTextSpanBase> spans, String formattedText);

    void OnControlClosed();

    void onConvertToTextFailed(boolean state);

    void onConvertToTextRunning(boolean isRunning);

    void onProgressStartEnd(boolean isStart);

    void onShowFloatingTextResult(boolean success, boolean isShow, ArrayList<RectF> strokeRects, ArrayList<RectF> textRects, ArrayList<RectF> floatingRects, String text, ArrayList<SpenTextSpanBase> spans);

    void onUpdated(boolean result, boolean state);
}
