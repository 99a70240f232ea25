package searchstate

/**
 * What the search screen remembers between its parts: the main tab it was opened from, the last
 * keyword searched, whether a search is loading or refreshing, and the
 * search bar's elevation.
 */
class SearchUiState {
    var mainTabPosition: Int = 0
    var lastSearchText: String? = null
    var isLoading: Boolean = false
    var isRefreshing: Boolean = false

    /**
     * Whether the search bar and panel use the small elevation (set while the list is scrolled).
     */
    var reduced: Boolean = false
}
