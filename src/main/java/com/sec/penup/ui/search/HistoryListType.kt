/*
 * Gson type token that keeps the nullable ArrayList<String?> type available at runtime despite
 * erasure.
 */
package com.sec.penup.ui.search

import com.google.gson.reflect.TypeToken

internal class HistoryListType : TypeToken<ArrayList<String?>?>()
