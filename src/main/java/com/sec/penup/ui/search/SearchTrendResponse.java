/*
 * Holds a search-trend response: a result with a list of trend tags, each giving its tag text and
 * a list of artworks described by id and file URL. No field has a setter or constructor in these
 * classes. Each class carries @Keep so code shrinkers retain it and its members.
 */
package com.sec.penup.ui.search;

import androidx.annotation.Keep;

import com.sec.penup.rest.response.BaseResponse;

import java.util.ArrayList;

@Keep
public class SearchTrendResponse extends BaseResponse {

    private Response result;

    public Response getResult() {
        return result;
    }

    @Keep
    public static class Response {
        /**
         * Returns the stored list itself, which is null whenever nothing has assigned it.
         */
        public ArrayList<TrendTag> getTrendTagList() {
            return trendTagList;
        }

        private ArrayList<TrendTag> trendTagList;

        @Keep
        public static class TrendTag {
            private String trendTag;
            private ArrayList<ArtworkItem> artworkList;

            public ArrayList<ArtworkItem> getArtworkList() {
                return artworkList;
            }

            public String getTrendTag() {
                return this.trendTag;
            }

            @Keep
            public static class ArtworkItem {
                private String fileUrl;
                private String artworkId;

                public String getArtworkId() {
                    return artworkId;
                }

                public String getFileUrl() {
                    return this.fileUrl;
                }
            }
        }
    }
}
