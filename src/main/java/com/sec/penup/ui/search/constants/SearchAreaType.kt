/*
 * Three plain constants with no fields, told apart only by name and ordinal.
 */
package com.sec.penup.ui.search.constants

enum class SearchAreaType {
    INITIAL_FRAGMENT,
    TABS_FRAGMENT,
    SEARCH_VIEW,
}
