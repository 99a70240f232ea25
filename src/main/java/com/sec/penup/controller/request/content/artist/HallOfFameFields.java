/*
 * String keys for hall-of-fame entries, each giving an id, an artist and a banner image, plus the
 * key of the list that holds them.
 */
package com.sec.penup.controller.request.content.artist;

public final class HallOfFameFields {

	private HallOfFameFields() {
	}

	public static final String ID = "hofId";
	public static final String ARTIST = "artist";
	public static final String BANNER_IMAGE = "bannerImageUrl";

	public static final String ARRAY_ALL = "hofList";
}
