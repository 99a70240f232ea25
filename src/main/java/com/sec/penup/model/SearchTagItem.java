/*
 * Holds a tag search result: its id from the parent, plus type, number, count, name, following
 * flag and image URL.
 */
package com.sec.penup.model;

import android.os.Parcel;

import com.sec.penup.controller.request.content.ImageUrl;

import android.text.TextUtils;

public class SearchTagItem extends BaseItem {
    private int type;
    private int num;
    private boolean isFollowing;
    private String fileUrl;
    private int count;
    private String name;

    public SearchTagItem(String id) {
        super(id);
    }

    /**
     * Restores only the parent's state, so the tag fields keep their Java defaults.
     */
    public SearchTagItem(Parcel src) {
        super(src);
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    private String smallThumbnailUrl;

    /**
     * Derives the small thumbnail URL from fileUrl on each call when fileUrl is non-empty.
     * Otherwise it returns the last derived value, which is null before any.
     */
    public String getSmallThumbnailUrl() {
        if (!TextUtils.isEmpty(fileUrl)) {
            smallThumbnailUrl = ImageUrl.getSmallThumbnailUrl(fileUrl);
        }
        return smallThumbnailUrl;
    }

    public int getType() {
        return type;
    }

    public boolean isFollowing() {
        return isFollowing;
    }
}
