/*
 * Tag-scoped requests keyed by the id held in RequestController. It sends the tag detail request
 * and creates the list controller for the tag's popular artworks, which reads "artworkList".
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.content.artwork.Tag;

public final class TagController extends RequestController {

    public final ArtworkListController createArtworkListController() {
        // The list controller gets a null id, and the tag id goes into the URL path instead.
        return new TagArtworkListController(this, getContext(), null,
                Url.withAppendedId(Tag.POPULAR_ARTWORK_URL, getId()), "artworkList");
    }

    public TagController(Context context, String id, boolean tagName) {
        super(context, id, tagName);
    }

    public void requestDetail(int requestCode) {
        startRequest(requestCode, Url.withAppendedId(Tag.DETAIL_URL, getId()));
    }
}
