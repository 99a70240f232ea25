/*
 * Gson TypeToken subclass whose type captures List<? extends String>, used when parsing the stored
 * colour history JSON.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ColorModel$getStoredColorHistoryStrings$type$1 extends TypeToken<List<? extends String>> {}
