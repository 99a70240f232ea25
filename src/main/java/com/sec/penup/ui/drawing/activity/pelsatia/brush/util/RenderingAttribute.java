/*
 * Rendering settings; mode, burntEdgesMode and blendMode are integer indexes that
 * toSpenAttributeInfo maps to SDK enum values.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.util;

public final class RenderingAttribute {
    public int mode;
    public float flow;
    public float wetEdges;
    public float burntEdges;
    public int burntEdgesMode;
    public int blendMode;
    public boolean luminanceBlending;
}
