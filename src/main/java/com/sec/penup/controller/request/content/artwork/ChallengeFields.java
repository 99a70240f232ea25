/*
 * String keys for challenge records and for the lists of challenges and of artworks entered in a
 * challenge.
 */
package com.sec.penup.controller.request.content.artwork;

public final class ChallengeFields {

	private ChallengeFields() {
	}

	public static final String ID = "challengeId";
	public static final String TITLE = "title";
	public static final String BANNER_IMAGE = "bannerImageUrl";
	public static final String END_DATE = "endDate";

	public static final String ARRAY_ALL = "challengeList";
	public static final String ARRAY_ARTWORK = "artworkList";
}
