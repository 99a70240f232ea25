/*
 * Declares what an AGSL shader view must offer: set-up from a raw resource or canvas layer data,
 * starting and stopping its animations and update runnable, lifecycle hooks, redraw requests,
 * updating a time value, and access to its RuntimeShader or its per-layer shader pairs.
 */
package com.samsung.android.sesl.outerGlow;

import android.content.Context;
import android.graphics.RuntimeShader;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

/**
 * AGSL renderer interface class.
 */
public interface IAGSLShaderView
{
    void initWithRaw(Context context, int resId);

    void initWithCanvasData(CanvasLayer canvasLayer);

    void startWithClear();

    void startInitAnimation(long duration);

    void startInitAnimation();

    void startSlowDownAnimation(long duration);

    boolean requestInvalidate();

    RuntimeShader getRuntimeShader();

    List<LayerShaderPair> getRuntimeShaderList();

    void startUpdateRunnable();

    void stopUpdateRunnable();

    boolean isStopAnimation();

    void stopWithClear();

    boolean resetDrawStatus();

    long getFrameRate();

    void onResume();

    void setLifecycleOwner(LifecycleOwner lifecycleOwner);

    void onPause();

    void updateITime(float time);
}
