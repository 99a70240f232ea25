/*
 * Gson TypeToken that captures ArrayList<CollectionItem>? so JSON deserializes with that element
 * type.
 */
package com.sec.penup.ui.post

import com.google.gson.reflect.TypeToken
import com.sec.penup.model.CollectionItem

internal class PostFragmentCheckSavedInstanceType1 : TypeToken<ArrayList<CollectionItem>?>()
