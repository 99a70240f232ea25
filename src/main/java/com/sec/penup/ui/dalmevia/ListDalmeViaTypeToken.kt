/*
 * Subclasses Gson's TypeToken so the full ArrayList<DalmeViaItem?> type survives erasure for
 * deserialization.
 */
package com.sec.penup.ui.dalmevia

import com.google.gson.reflect.TypeToken
import com.sec.penup.model.DalmeViaItem
import java.util.ArrayList

class ListDalmeViaTypeToken : TypeToken<ArrayList<DalmeViaItem?>?>()
