/*
 * Captures the drawing-guide settings (size, guide type, colour, origin and symmetry) along with
 * their change callbacks and a provider, then replays them into
 * DrawingGuideComposables.GuideSettings each time the composer invokes it. It acts as a
 * two-argument callback: the first argument is the composer and the second is ignored. The flags
 * passed on come from androidx.compose.runtime.q_2.V(1), not from the caller.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType;
import com.sec.penup.model.DrawingGuideData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DrawingGuideContent implements callbacks.AccessTokenCallback {
    public final int color;
    public final SpenPelsaTiaType.DrawingGuideType guideType;
    public final float originX;
    public final float originY;
    public final callbacks.ActionCallback onOriginChange;
    public final callbacks.ActionCallback onSizeChange;
    public final callbacks.ActionCallback onSymmetryChange;
    public final callbacks.ActionCallback onVisibilityChange;
    public final Function0 provider;
    public final float size;
    public final DrawingGuideData.SymmetryData symmetry;

    /**
     * Every value is final and fixed at construction, so a change in any setting or callback needs
     * a new DrawingGuideContent.
     */
    public DrawingGuideContent(float size, SpenPelsaTiaType.DrawingGuideType drawingGuideType, int color, float originX, float originY, DrawingGuideData.SymmetryData symmetryData, callbacks.ActionCallback onSizeChange, callbacks.ActionCallback onOriginChange, callbacks.ActionCallback onSymmetryChange, callbacks.ActionCallback onVisibilityChange, Function0 function0, int changed) {
        this.size = size;
        this.guideType = drawingGuideType;
        this.color = color;
        this.originX = originX;
        this.originY = originY;
        this.symmetry = symmetryData;
        this.onSizeChange = onSizeChange;
        this.onOriginChange = onOriginChange;
        this.onSymmetryChange = onSymmetryChange;
        this.onVisibilityChange = onVisibilityChange;
        this.provider = function0;
    }

    @Override // callbacks.AccessTokenCallback
    public final Object invoke(Object composerObject, Object changedObject) {
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) composerObject;
        int changedFlags = androidx.compose.runtime.q_2.V(1);
        // The values go through in the same order they were stored, so the composable sees the
        // snapshot taken when this object was built.
        DrawingGuideComposables.GuideSettings(this.size, this.guideType, this.color, this.originX, this.originY, this.symmetry, this.onSizeChange, this.onOriginChange, this.onSymmetryChange, this.onVisibilityChange, this.provider, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
