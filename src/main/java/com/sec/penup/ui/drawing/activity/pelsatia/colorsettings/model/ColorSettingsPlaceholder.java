/*
 * Empty final class that declares no members beyond the default constructor.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model;

public final class ColorSettingsPlaceholder {
}
