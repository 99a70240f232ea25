package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.SurfaceView;
import android.view.View;

import com.samsung.android.sdk.pen.view.SpenDisplay;

/**
 * What the device offers to lower the pen latency: touch prediction and front buffer rendering,
 * and the visible rects the engine needs for both.
 */
public class SpenLatencyConfiguration {
    private static final String FEATURE_CHROME_OS = "org.chromium.arc";

    private Context mContext;
    private final boolean mIsChromeOS;

    public SpenLatencyConfiguration(Context context) {
        mContext = context;
        mIsChromeOS = context != null && context.getPackageManager().hasSystemFeature(FEATURE_CHROME_OS);
    }

    /**
     * @return the touch prediction type of the device, 0 when it predicts nothing.
     */
    public int getSupportPrediction() {
        return Native_getSupportPrediction();
    }

    public boolean isChromeOS() {
        return mIsChromeOS;
    }

    public boolean isFrontBufferRenderingSupported() {
        return Native_isFrontBufferRenderingSupported();
    }

    /**
     * @return the rect of the view on the screen first, the rect of the screen second.
     */
    public Pair<Rect, Rect> getVisibleRects(View view, SpenDisplay display) {
        Rect viewRect = new Rect();
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            viewRect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        }
        Rect screenRect = new Rect();
        if (mContext != null) {
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            screenRect.set(0, 0, metrics.widthPixels, metrics.heightPixels);
        }
        return new Pair<>(viewRect, screenRect);
    }

    /**
     * Tells the engine the front buffer pad it draws the latest stroke part on.
     */
    public void updateHWInfo(SurfaceView fbrDrawPad) {
        Native_updateHWInfo(fbrDrawPad != null);
    }

    public void close() {
        mContext = null;
    }

    private static native int Native_getSupportPrediction();

    private static native boolean Native_isFrontBufferRenderingSupported();

    private static native void Native_updateHWInfo(boolean hasFbrDrawPad);
}
