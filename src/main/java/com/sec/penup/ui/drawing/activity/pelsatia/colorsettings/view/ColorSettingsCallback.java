/*
 * Empty interface that declares no methods for implementers.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

public interface ColorSettingsCallback {
}
