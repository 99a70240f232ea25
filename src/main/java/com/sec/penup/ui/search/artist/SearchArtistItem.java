/*
 * Data model for one artist in search results: user id, name and image url, post and repost
 * counts, and a list of artworks, each with a file url and image ratio. All fields are private
 * with getters only, and @Keep shields both classes from code shrinking.
 */
package com.sec.penup.ui.search.artist;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SearchArtistItem {

    @Keep
    public static class ArtworkItem {
        private String fileUrl;
        private double imageRatio;

        public String getFileUrl() {
            return fileUrl;
        }

        public double getImageRatio() {
            return imageRatio;
        }
    }

    private String userId;
    private String userName;
    private String userImageUrl;
    private int postCount;
    private int repostCount;
    /**
     * Has no initializer, unlike the list in SearchArtistArtworkResponse.Response, so
     * getArtworkList returns null unless the field is filled in.
     */
    private List<ArtworkItem> artworkList;

    public List<ArtworkItem> getArtworkList() {
        return artworkList;
    }

    public int getPostCount() {
        return postCount;
    }

    public int getRepostCount() {
        return repostCount;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public String getUserName() {
        return userName;
    }
}
