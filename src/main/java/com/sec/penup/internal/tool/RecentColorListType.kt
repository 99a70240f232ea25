/*
 * Subclassing Gson's TypeToken keeps List<RecentColor> available to Gson at runtime despite
 * erasure.
 */
package com.sec.penup.internal.tool

import com.google.gson.reflect.TypeToken

class RecentColorListType : TypeToken<List<RecentColor>>() {
}
