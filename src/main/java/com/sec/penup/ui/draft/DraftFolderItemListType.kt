/*
 * Gson type token capturing ArrayList<DraftFolderItem> so the element type survives erasure.
 */
package com.sec.penup.ui.draft

import com.google.gson.reflect.TypeToken
import com.sec.penup.model.DraftFolderItem

public class DraftFolderItemListType: TypeToken<ArrayList<DraftFolderItem>>()
