/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

public interface BrushSettingsCallback {
}
