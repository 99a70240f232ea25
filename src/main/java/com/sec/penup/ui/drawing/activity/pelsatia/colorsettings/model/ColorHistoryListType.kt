/*
 * Subclassing keeps the generic type List<String?> available at runtime, so Gson can rebuild it
 * despite type erasure.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

import com.google.gson.reflect.TypeToken

class ColorHistoryListType : TypeToken<List<String?>>()
