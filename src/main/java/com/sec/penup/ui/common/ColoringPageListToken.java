/*
 * Subclassing keeps ArrayList<ColoringPageItem> at run time, so Gson can build that typed list
 * from JSON.
 */
package com.sec.penup.ui.common;

import com.google.gson.reflect.TypeToken;
import com.sec.penup.model.ColoringPageItem;

import java.util.ArrayList;

public final class ColoringPageListToken extends TypeToken<ArrayList<ColoringPageItem>> {
}
