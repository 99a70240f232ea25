/*
 * Captures HashMap<String, Integer> as a runtime type, read through the superclass's type
 * argument.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import com.google.common.reflect.TypeToken;

import java.util.HashMap;

public final class BrushDBModel$restorePreviewStatus$1 extends TypeToken<HashMap<String, Integer>> {
}
