package com.sec.penup.ui.drawing.dialog;

/**
 * Declares no methods; listeners are cast to BelteVanLayerSettingHandler before use, so other
 * implementations fail there.
 */
public interface LayerChangeListener {
}
