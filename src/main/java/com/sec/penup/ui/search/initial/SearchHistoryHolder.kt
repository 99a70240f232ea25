package com.sec.penup.ui.search.initial

/**
 * The search start screen as its history and trend children see it: they show or hide its
 * containers (historyContainer) when their lists turn empty or full.
 */
class SearchHistoryHolder(val fragment: SearchInitialFragment)
