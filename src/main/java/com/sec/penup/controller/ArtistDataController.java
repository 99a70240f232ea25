/*
 * Builds artist requests on RequestController: a static factory for an artist's story collection
 * list, and two loaders that fetch the count and the profile for the id given at construction.
 * Both loaders pass the caller's request code to startRequest, so each result reaches the
 * registered RequestListener2 under that code without a login check.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.model.content.artist.Artist;

public class ArtistDataController extends RequestController {
    public static final int DEFAULT_TYPE = 0;

    public ArtistDataController(Context context, String str, boolean z) {
        super(context, str, z);
    }

    /**
     * The list url is the collection url with the artist id appended and a limit parameter set to
     * i, and the controller reads the storyList field.
     */
    public static CollectionItemController createStoryList(int i, Context context, String str, boolean z) {
        Url appendedId = Url.withAppendedId(Artist.COLLECTION_URL, str);
        return new CollectionItemController(context, Url.appendParameters(appendedId, new Url.Parameter("limit", i)), "storyList", z);
    }

    public final void loadArtistCount(int i) {
        startRequest(i, Url.appendParameters(Url.withAppendedId(Artist.COUNT_URL, getId()), new Url.Parameter("countType", 2)).setObservable(true, Enums.Observable.ARTIST_COUNT));
    }

    public final void loadArtistProfile(int i) {
        startRequest(i, Url.withAppendedId(Artist.PROFILE_URL, getId()).setObservable(true, Enums.Observable.ARTIST));
    }
}
