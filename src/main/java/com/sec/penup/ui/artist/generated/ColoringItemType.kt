/*
 * Gson type token for a list of user coloring pages, used for generic deserialization.
 */
package com.sec.penup.ui.artist.generated

import com.google.gson.reflect.TypeToken
import com.sec.penup.model.coloring.UDColoringPageItem

class ColoringItemType : TypeToken<ArrayList<UDColoringPageItem>>()
