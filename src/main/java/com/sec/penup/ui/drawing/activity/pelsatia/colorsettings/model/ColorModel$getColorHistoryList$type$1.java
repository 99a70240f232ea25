/*
 * Gson TypeToken subclass that captures List<? extends String> so the generic type is kept at run
 * time.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ColorModel$getColorHistoryList$type$1 extends TypeToken<List<? extends String>> {
}
