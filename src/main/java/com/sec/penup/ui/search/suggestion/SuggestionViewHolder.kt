package com.sec.penup.ui.search.suggestion

import android.view.View
import android.widget.TextView

/**
 * The views of one suggestion row, kept in the row's tag: the clickable row and the keyword text.
 */
class SuggestionViewHolder(val container: View, val keywordView: TextView)
