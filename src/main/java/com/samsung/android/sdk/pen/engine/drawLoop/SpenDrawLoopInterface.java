package com.samsung.android.sdk.pen.engine.drawLoop;

import android.graphics.Canvas;

/**
 * A draw loop: it runs the engine's message queue and brings what the renderer drew to the view.
 */
public interface SpenDrawLoopInterface {

    void close();

    long getMsgQueueHandle();

    int getRendererType();

    void onDraw(Canvas canvas);

    void onLayout(boolean changed);

    void onPause();

    void onResume();

    void onViewDetachedFromWindow();

    void setScreenSize(int width, int height);
}
