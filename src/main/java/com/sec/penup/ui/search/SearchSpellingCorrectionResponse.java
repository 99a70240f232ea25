/*
 * Response whose result holds a nested object with a single word read through getWord. Fields are
 * private with getters only, and @Keep stops shrinking from removing them.
 */
package com.sec.penup.ui.search;

import androidx.annotation.Keep;

import com.sec.penup.rest.response.BaseResponse;

@Keep
public class SearchSpellingCorrectionResponse extends BaseResponse {

    private Response result;

    public Response getResult() {
        return result;
    }

    @Keep
    public static class Response {
        private String word;

        public String getWord() {
            return word;
        }
    }
}
