/*
 * Gson type token capturing ArrayList<DraftItem> so the element type survives erasure.
 */
package com.sec.penup.ui.draft

import com.google.gson.reflect.TypeToken
import com.sec.penup.model.DraftItem

public class DraftItemListType: TypeToken<ArrayList<DraftItem>>()
