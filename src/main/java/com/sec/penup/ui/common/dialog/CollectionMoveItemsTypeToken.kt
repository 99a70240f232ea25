/*
 * Keeps the generic type ArrayList of CollectionItem intact so Gson can deserialize such lists.
 */
package com.sec.penup.ui.common.dialog

import com.google.gson.reflect.TypeToken
import com.sec.penup.model.CollectionItem

import java.util.ArrayList

class CollectionMoveItemsTypeToken : TypeToken<ArrayList<CollectionItem>>()
