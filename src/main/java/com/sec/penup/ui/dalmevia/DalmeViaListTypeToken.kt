package com.sec.penup.ui.dalmevia

import com.google.gson.reflect.TypeToken
import com.sec.penup.model.DalmeViaItem

import java.util.ArrayList

/**
 * Subclassing keeps ArrayList<DalmeViaItem> available to Gson despite type erasure.
 */
internal class DalmeViaListTypeToken : TypeToken<ArrayList<DalmeViaItem>>()
