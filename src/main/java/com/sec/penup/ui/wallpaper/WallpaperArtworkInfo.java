/*
 * Plain holder pairing an artwork id with a thumbnail URL; both fields start null and the
 * accessors store and return them without checks.
 */
package com.sec.penup.ui.wallpaper;

public class WallpaperArtworkInfo {
    private String mArtworkId;
    private String mThumbnailUrl;

    public String getArtworkId() {
        return mArtworkId;
    }

    public void setArtworkId(String id) {
        mArtworkId = id;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        
        mThumbnailUrl = thumbnailUrl;
    }
}
