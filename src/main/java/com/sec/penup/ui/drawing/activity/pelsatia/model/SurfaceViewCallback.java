/*
 * Single-method callback that hands a SpenPelsaTiaSurfaceView to its implementer.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model;

import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView;

public interface SurfaceViewCallback {
    void onSurfaceView(SpenPelsaTiaSurfaceView surfaceView);
}
