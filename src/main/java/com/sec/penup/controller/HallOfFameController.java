/*
 * Issues hall-of-fame requests for a detail or the latest entry, and builds list controllers for
 * hall-of-fame entries and their artworks. The instance methods use the id held by the base class,
 * and the static factories each return a fresh controller bound to a prebuilt URL and the name of
 * the JSON array it should read.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.controller.request.content.artist.Artist;
import com.sec.penup.model.content.artist.HallOfFame;
import com.sec.penup.model.FollowableItem;

public class HallOfFameController extends BaseController {

    public HallOfFameController(Context context) {
        super(context);
    }

    public HallOfFameController(Context context, String id) {
        super(context, id);
    }

    public HallOfFameController(Context context, String id, boolean isCached) {
        super(context, id, isCached);
    }

    /**
     * Appends the controller's own id to the detail URL, so this needs the constructor that takes
     * an id.
     */
    public void requestDetail(int token) {
        Url url = Url.withAppendedId(HallOfFame.DETAIL_URL, getId());
        startRequest(token, url);
    }

    public void requestLatest(int token) {
        startRequest(token, HallOfFame.LATEST_URL);
    }

    public ArtworkListController createArtworkListController() {
        return createArtworkListController(getContext(), getId());
    }

    /**
     * Refresh is switched off on the returned controller before it is handed back, and the artwork
     * URL carries the given id.
     */
    public static ArtworkListController createArtworkListController(Context context, String id) {
        ArtworkListController controller = new ArtworkListController(context, id, Url.withAppendedId(
                HallOfFame.ARTWORK_URL, id), "artworkList");
        controller.setIsRefreash(false);

        return controller;
    }

    public static HallOfFameListController createListController(Context context) {
        return new HallOfFameListController(context, HallOfFame.ALL_URL, "hofList");
    }

    /**
     * Adds a limit query parameter to the all-entries URL; for example, a limit of 10 asks the
     * server for at most that many items in the "hofList" array.
     */
    public static HallOfFameListController createListController(Context context, int limit) {
        return new HallOfFameListController(context, Url.appendParameters(HallOfFame.ALL_URL, new Url.Parameter("limit",
                limit)), "hofList");
    }

    public static ArtworkListController createExploreArtworkListController(Context context) {
        return new ArtworkListController(context, null, HallOfFame.EXPLORE_ARTWORK_URL,
                "artworkList");
    }

    public static ArtworkListController createExploreArtworkListController(Context context, int imageSize) {
        return new ArtworkListController(context, null, Url.appendParameters(HallOfFame.EXPLORE_ARTWORK_URL,
                new Url.Parameter("limit", imageSize)), "artworkList");
    }

    /**
     * The flagged-item value is passed as a separate parameter to the list controller rather than
     * appended to the URL here.
     */
    public static HallOfFameListController createListWithFlaggedItemController(Context context, String flaggItem) {
        return new HallOfFameListController(context, HallOfFame.ALL_URL, new Url.Parameter("withFlaggedItem", flaggItem),
                "hofList");
    }

    /**
     * Sends a DELETE to the artist block URL for the item's id, so unblocking is the removal of
     * the block resource.
     */
    public void unblock(int token, FollowableItem item) {
        Url postUrl = Url.withAppendedId(Artist.BLOCK_URL, item.getId());
        startDelete(token, postUrl);
    }
}
