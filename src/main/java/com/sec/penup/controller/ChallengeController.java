/*
 * ChallengeController is an ArtworkListController that parses each item as an ArtworkItem, and it
 * is Parcelable through CREATOR and its Parcel constructor. Static factories build challenge
 * artwork lists, the challenge detail controller and the full challenge list from Challenge URLs.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.content.artwork.Challenge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller that makes server requests and parses artwork lists for
 * challenges.
 */
public class ChallengeController extends ArtworkListController {
	public ChallengeController(Context context, Url url, String arrayName) {
		super(context, (String) null, url, arrayName);
	}

	public ArtworkListController createArtworkListController() {
		return createArtworkListController(getContext(), getId(), null);
	}

	/**
	 * contentType becomes the "type" query value on the challenge's artwork URL.
	 */
	public static ArtworkListController createArtworkListController(
			Context context, String challengeId, String contentType) {
		Url url = Url.withAppendedId(Challenge.ARTWORK_URL, challengeId);
		url = Url.appendParameters(url, new Url.Parameter("type", contentType));

		return new ArtworkListController(context, (String) null, url,
				"artworkList");
	}

	/**
	 * Same URL as the three-argument version. needPaging is passed through to the list controller.
	 */
	public static ArtworkListController createArtworkListController(
			Context context, String challengeId, String contentType,
			boolean needPaging) {
		Url url = Url.withAppendedId(Challenge.ARTWORK_URL, challengeId);
		url = Url.appendParameters(url, new Url.Parameter("type", contentType));

		return new ArtworkListController(context, (String) null, url,
				"artworkList", needPaging);
	}

	/**
	 * Uses the challengeId argument, not this controller's own id.
	 */
	public void requestDetail(int requestUniqueId, String challengeId) {
		Url url = Url.withAppendedId(Challenge.DETAIL_URL, challengeId);
		startRequest(requestUniqueId, url);
	}

	public static ChallengeController createDetailChallengeController(
			Context context, String challengeId) {
		Url url = Url.withAppendedId(Challenge.DETAIL_URL, challengeId);

		return new ChallengeController(context, url, "artworkList");
	}

	/**
	 * Appends limit, includeArtwork and artworkLimit in that order. With limit 10 and artworkLimit
	 * 3, the URL gains limit=10 and artworkLimit=3 around the includeArtwork value.
	 */
	public static ChallengeListController createListController(Context context,
			int limit, String includeArtwork, int artworkLimit) {
		Url url = Url.appendParameters(Challenge.ALL_URL, new Url.Parameter("limit",
				limit), new Url.Parameter("includeArtwork", includeArtwork),
				new Url.Parameter("artworkLimit", artworkLimit));

		return new ChallengeListController(context, url, "challengeList");
	}

	@Override
	public ArtworkItem getItem(JSONObject jsonObject) throws JSONException {
		return new ArtworkItem(jsonObject);
	}

	/**
	 * Paired with the Parcel constructor below, which restores state through the superclass.
	 */
	public static Parcelable.Creator<ChallengeController> CREATOR = new Parcelable.Creator<ChallengeController>() {
		@Override
		public ChallengeController createFromParcel(Parcel source) {
			return new ChallengeController(source);
		}

		@Override
		public ChallengeController[] newArray(int size) {
			return new ChallengeController[size];
		}
	};

	public ChallengeController(Parcel in) {
		super(in);
	}

	@Override
	public int describeContents() {
		// Returning 0 reports that the parcel holds no file descriptors.
		return 0;
	}
}
