/*
 * Captures the same List<String?> runtime type as ColorHistoryListType, using Gson's TypeToken.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

import com.google.gson.reflect.TypeToken

class ColorHistorySaveType : TypeToken<List<String?>>()
