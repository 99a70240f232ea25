/*
 * Deserialisation model for an artwork search result: the list, next and previous paging key/value
 * pairs, and a total count. @Keep preserves the class and field names for reflection, and each
 * field keeps its default when absent.
 */
package com.sec.penup.ui.search

import androidx.annotation.Keep

import com.sec.penup.model.ArtworkItem
import com.sec.penup.rest.response.BaseResponse

@Keep
class SearchArtworkResponse : BaseResponse() {
    val result: Response? = null

    @Keep
    class Response {
        val artworkList: List<ArtworkItem>? = null
        val paging: Paging? = null
        val totalCount = 0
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
