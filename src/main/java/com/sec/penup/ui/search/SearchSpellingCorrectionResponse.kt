/*
 * Deserialisation model whose result holds one corrected word, null when absent.
 */
package com.sec.penup.ui.search

import androidx.annotation.Keep

import com.sec.penup.rest.response.BaseResponse

@Keep
class SearchSpellingCorrectionResponse : BaseResponse() {
    val result: Response? = null

    @Keep
    class Response {
        val word: String? = null
    }
}
