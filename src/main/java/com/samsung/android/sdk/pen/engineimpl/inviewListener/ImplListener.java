/*
 * Supplies a callback base for engine view events: pen and eraser setting changes, flick, hover
 * and touch input, long press, replay progress and completion, capture, colour picking, animation
 * ends, zoom and page dragging. Every method here is an empty default, so a subclass overrides
 * only the events it needs, and the four boolean methods return false unless overridden.
 */
package com.samsung.android.sdk.pen.engineimpl.inviewListener;

import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;

/**
 * Abstract but with no abstract methods, so it cannot be instantiated directly yet forces nothing
 * on subclasses; instances are handed to a painting view through setImplListener.
 */
public abstract class ImplListener {
    public void onEraserChanged(SpenSettingEraserInfo info) {
    }

    public void onPenChanged(SpenSettingPenInfo info) {
    }

    public boolean onFlick(int direction) {
        return false;
    }

    public boolean onHover(View v, MotionEvent ev) {
        return false;
    }

    public boolean onTouchView(View v, MotionEvent ev) {
        return false;
    }

    public boolean onPreTouchView(View v, MotionEvent ev) {
        return false;
    }

    public void onLongPressed(MotionEvent ev) {
    }

    public void onLayeredReplayCompleted() {
    }

    public void onReplayCompleted() {
    }

    public void onReplayProgressChanged(int progress, int duration) {
    }

    /**
     * The layered form adds a layer id to the plain progress and duration pair, and the painting
     * form below adds a page id as well.
     */
    public void onLayeredReplayProgressChangeds(int layerId, int progress, int duration) {
    }

    public void onLayeredPaintingReplayProgressChangeds(int layerId, int pageId, int progress, int duration) {
    }

    public void onLayeredPaintingReplayCompleted() {
    }

    public void onCaptureCompleted() {
    }

    public void onColorPickerChanged(int chanedColor, int touchPointX, int touchPointY) {
    }

    public void onCompleleImageAnimation() {
    }

    public void onCompleleZoomAnimation() {
    }

    public void onFinishPageEffect() {
    }

    public void onPageDocCompleted() {
    }

    public void onStopZoomPad() {
    }

    public void onZoom(float zoomRatio, float focusX, float focusY) {
    }

    // for page drag
    public void onPageDragFinish(int pageIndex) {

    }

    public void onPageDragRelease(int pageIndex) {

    }

    public void onPageDragDrag() {
    }

}
