package searchstate

/**
 * What the search screen remembers between its parts: the main tab it was opened from, the last
 * keyword searched, and whether a search is loading or refreshing.
 */
class SearchUiState {
    var mainTabPosition: Int = 0
    var lastSearchText: String? = null
    var isLoading: Boolean = false
    var isRefreshing: Boolean = false
}
