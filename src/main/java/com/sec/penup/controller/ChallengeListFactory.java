/*
 * Static factories for challenge list controllers. One builds the artworks of a single challenge,
 * filtered by a type parameter. The other builds all challenges with a limit, an includeArtwork
 * flag and an artwork limit for each challenge.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.content.artwork.Challenge;

public final class ChallengeListFactory {
    public static ArtworkListController createChallengeArtworkList(Context context, String str, String str2) {
        Url appendedId = Url.withAppendedId(Challenge.ARTWORK_URL, str);
        return new ArtworkListController(context, null, Url.appendParameters(appendedId, new Url.Parameter("type", str2)), "artworkList");
    }

    public static ChallengeItemController createChallengeList(Context context, int i, String str, int artworkLimit) {
        return new ChallengeItemController(context, Url.appendParameters(Challenge.ALL_URL, new Url.Parameter("limit", i), new Url.Parameter("includeArtwork", str), new Url.Parameter("artworkLimit", artworkLimit)), "challengeList");
    }
}
