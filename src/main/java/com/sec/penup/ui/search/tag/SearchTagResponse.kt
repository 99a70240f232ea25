/*
 * Models a tag search reply: matching tags, their total count, an exact-match flag, and key/value
 * pairs for the next and previous pages.
 */
package com.sec.penup.ui.search.tag

import androidx.annotation.Keep
import com.sec.penup.model.SearchTagItem
import com.sec.penup.rest.response.BaseResponse

@Keep
class SearchTagResponse : BaseResponse() {
    val result: Response? = null

    @Keep
    class Response {
        private var searchList: ArrayList<SearchTagItem>? = null
        val paging: Paging? = null
        val totalCount: Int =0
        val isExactMatch: Boolean = false

        // Lazily replaces a missing list with an empty one
        val tagList: ArrayList<SearchTagItem>
            get() {
                if (searchList == null) {
                    // The empty list is stored back in the field, so later reads and any items
                    // added to it share one instance.
                    searchList = arrayListOf()
                }
                return searchList!!
            }
    }

    @Keep
    class Paging {
        val next: PagingValue? = null
        val previous: PagingValue? = null
    }

    @Keep
    class PagingValue {
        val key: String? = null
        val value: String? = null
    }

}
