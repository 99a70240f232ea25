/*
 * Response model for artist search artworks, where result holds a Response whose artworkList
 * starts as an empty list. @Keep stops code shrinking from removing or renaming these classes, and
 * neither field has a setter.
 */
package com.sec.penup.ui.search.artist;

import androidx.annotation.Keep;

import com.sec.penup.rest.response.BaseResponse;

import java.util.ArrayList;

@Keep
public class SearchArtistArtworkResponse extends BaseResponse {

    @Keep
    public static class Response {
        private ArrayList<SearchArtistItem.ArtworkItem> artworkList = new ArrayList<>();

        public ArrayList<SearchArtistItem.ArtworkItem> getArtworkList() {
            return artworkList;
        }
    }

    private Response result;

    public Response getResult() {
        return result;
    }

}
