/*
 * Four plain search states: IDLE, SEARCHING, and two outcomes for whether results exist.
 */
package com.sec.penup.ui.search.constants

enum class SearchStatus {
    IDLE,
    SEARCHING,
    HAS_NO_RESULT,
    HAS_RESULT,
}
