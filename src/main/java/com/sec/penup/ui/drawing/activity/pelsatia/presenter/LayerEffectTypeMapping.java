/*
 * Builds, once at class load, a lookup table from each LayerEffectType ordinal to a fixed case
 * number (BRIGHTNESS 1 through NEGATIVE 11). A switch can then branch on these fixed numbers
 * rather than on ordinals.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter;

import com.sec.penup.ui.drawing.dialog.LayerEffectType;

/**
 * Maps each LayerEffectType to the case index used when switching over it.
 */
public abstract class LayerEffectTypeMapping {
  public static final int[] $SwitchMap$com$sec$penup$ui$drawing$dialog$LayerEffectType;

  static {
    // Sized to the enum's current constant count. Any constant not listed below keeps the default
    // 0, which matches no numbered case.
    int[] map = new int[LayerEffectType.values().length];
    // Each assignment has its own try. A constant missing at run time throws NoSuchFieldError,
    // which skips only that entry, and the rest still fill in.
    try {
      map[LayerEffectType.BRIGHTNESS.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {}
    try {
      map[LayerEffectType.CONTRAST.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {}
    try {
      map[LayerEffectType.HUE_SATURATION.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {}
    try {
      map[LayerEffectType.COLOR_BALANCE.ordinal()] = 4;
    } catch (NoSuchFieldError ignored) {}
    try {
      map[LayerEffectType.DROP_SHADOW.ordinal()] = 5;
    } catch (NoSuchFieldError ignored) {}
    try {
      map[LayerEffectType.BLUR.ordinal()] = 6;
    } catch (NoSuchFieldError ignored) {}
    try {
      map[LayerEffectType.SHARPEN.ordinal()] = 7;
    } catch (NoSuchFieldError ignored) {}
    try {
      map[LayerEffectType.HALFTONE.ordinal()] = 8;
    } catch (NoSuchFieldError ignored) {}
    try {
      map[LayerEffectType.VIGNETTE.ordinal()] = 9;
    } catch (NoSuchFieldError ignored) {}
    try {
      map[LayerEffectType.GREYSCALE.ordinal()] = 10;
    } catch (NoSuchFieldError ignored) {}
    try {
      map[LayerEffectType.NEGATIVE.ordinal()] = 11;
    } catch (NoSuchFieldError ignored) {}
    $SwitchMap$com$sec$penup$ui$drawing$dialog$LayerEffectType = map;
  }
}
