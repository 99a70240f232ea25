/*
 * Issues server requests for one contest, identified by the controller's id, and builds list
 * controllers for its comments, artworks and favorites. Each action method builds a Url, usually
 * by appending getId() to a Contest constant, and passes it with the caller's opId, unchanged, to
 * an inherited startRequest, startInsert, startUpdate or startDelete. Request bodies are supplied
 * as RequestValues whose toRequestValueForm builds JSON or multipart values from the captured
 * arguments. getDetail is the companion of requestDetail and turns its Response into a
 * ContestItem, while two static factories build filtered contest lists for a user.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.net.Uri;

import com.sec.penup.R;
import com.sec.penup.controller.request.Response;
import com.sec.penup.controller.request.content.IRequestValueForm;
import com.sec.penup.controller.request.content.JsonValues;
import com.sec.penup.controller.request.content.MultiPartValues;
import com.sec.penup.controller.request.content.RequestValues;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.request.content.artist.Artist;
import com.sec.penup.controller.request.content.artwork.Comment;
import com.sec.penup.controller.request.content.contest.Contest;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.model.CommentItem;
import com.sec.penup.model.ContestItem;
import com.sec.penup.model.PostContestItem;

import java.util.HashMap;

import org.json.JSONException;

public class ContestController extends BaseController {
    public static final String TAG = ContestController.class.getSimpleName();

    public ContestController(Context context, String id) {
        super(context, id);
    }

    public ContestController(Context context, String id, boolean isRegisterContentObserver) {
        super(context, id, isRegisterContentObserver);
    }

    public void requestDetail(final int opId) {
        final Url url = Url.withAppendedId(Contest.DETAIL_URL, getId());
        startRequest(opId, url);
    }

    /**
     * Returns null when there is no response or no result object; otherwise the result JSON goes
     * straight to the ContestItem constructor, whose JSONException is passed on to the caller.
     */
    public ContestItem getDetail(Response response) throws JSONException {
        if (response == null || response.getResult() == null) {
            return null;
        }

        return new ContestItem(response.getResult());
    }

    /**
     * Unlike the other actions, the URL has no contest id appended, so this works for a new
     * contest and the id given to the constructor is not used.
     */
    public void addContest(final int opId, final PostContestItem contest) {
        final Url url = Contest.CONTEST_URL;
        startInsert(opId, url, contest);
    }

    /**
     * Sends the edit item as the body to the same detail URL that requestDetail reads and delete
     * removes.
     */
    public void editContest(final int opId, final PostContestItem.EditContestItem editContest) {
        final Url url = Url.withAppendedId(Contest.DETAIL_URL, getId());
        startUpdate(opId, url, editContest);
    }

    public void delete(final int opId) {
        final Url url = Url.withAppendedId(Contest.DETAIL_URL, getId());
        startDelete(opId, url);
    }

    /**
     * favorite and unfavorite share FAVORITE_URL plus the contest id; favorite inserts with a null
     * body, so only the URL carries the request.
     */
    public void favorite(final int opId) {
        final Url url = Url.withAppendedId(Contest.FAVORITE_URL, getId());
        startInsert(opId, url, null);
    }

    public void unfavorite(final int opId) {
        final Url url = Url.withAppendedId(Contest.FAVORITE_URL, getId());
        startDelete(opId, url);
    }

    /**
     * The body is built only when toRequestValueForm runs, from the final reason captured here,
     * and it holds the single "reason" key, unlike the five-argument overload.
     */
    public void flag(final int opId, final int reason) {
        final Url url = Url.withAppendedId(Contest.FLAG_URL, getId());
        startInsert(opId, url, new RequestValues() {
            @Override
            public IRequestValueForm toRequestValueForm() throws JSONException {
                JsonValues values = new JsonValues();
                values.put("reason", reason);

                return values;
            }
        });
    }

    /**
     * This overload posts to the flag URL with the contest id appended, and sends the holder, web
     * address and description in the body besides the reason.
     */
    public void flag(final int opId, final int reason, final String holderName,
                final String webAddress, final String description) {
        final Url url = Url.withAppendedId(Contest.FLAG_URL, getId());
        startInsert(opId, url, new RequestValues() {
            @Override
            public IRequestValueForm toRequestValueForm() throws JSONException {
                JsonValues values = new JsonValues();
                values.put("reason", reason);
                values.put("holderName", holderName);
                values.put("webAddress", webAddress);
                values.put("description", description);

                return values;
            }
        });
    }

    public CommentListController createCommentListController() {
        return createCommentListController(0);
    }

    /**
     * A count of zero or less adds no limit; for example count 20 turns the contest's comment URL
     * into the same URL with limit=20, and "commentList" is passed as the list's path name.
     */
    public CommentListController createCommentListController(int count) {
        Url url = Url.withAppendedId(Contest.COMMENT_URL, getId());
        if (count > 0) {
            url = Url.appendParameters(url, new Url.Parameter("limit", count));
        }
        return new CommentListController(getContext(), url, "commentList");
    }

    /**
     * The comment text goes through TextUtils.createMention with mentionMap, is placed under
     * "comment" in a JSON object, and that object is sent as the "json" part of a multipart body;
     * addImageComment posts to the same URL.
     */
    public void addComment(final int opId, final String comment, final HashMap<String, String> mentionMap) {
        final Url url = Url.withAppendedId(Contest.COMMENT_URL, getId());
        startInsert(opId, url, new RequestValues() {
            @Override
            public IRequestValueForm toRequestValueForm() throws JSONException {
                MultiPartValues values = new MultiPartValues();

                JsonValues jsonValues = new JsonValues();
                jsonValues.put("comment", TextUtils.createMention(comment, mentionMap));
                values.put("json", jsonValues);

                return values;
            }
        });
    }

    /**
     * The target URL comes from commentItem's own id under Comment.EDIT_URL, not from the contest
     * id, so commentItem must not be null; the body has the same shape as in addComment.
     */
    public void editComment(final int opId, final CommentItem commentItem,
                            final String comment, final HashMap<String, String> mentionMap) {
        final Url url = Url.withAppendedId(Comment.EDIT_URL, commentItem.getId());
        startUpdate(opId, url, new RequestValues() {
            @Override
            public IRequestValueForm toRequestValueForm() throws JSONException {
                MultiPartValues values = new MultiPartValues();

                JsonValues jsonValues = new JsonValues();
                jsonValues.put("comment", TextUtils.createMention(comment, mentionMap));
                values.put("json", jsonValues);

                return values;
            }
        });
    }

    /**
     * With a null imageComment nothing is put into the multipart values, so an empty body is sent.
     */
    public void addImageComment(final int opId, final Uri imageComment) {
        final Url url = Url.withAppendedId(Contest.COMMENT_URL, getId());
        startInsert(opId, url, new RequestValues() {
            @Override
            public IRequestValueForm toRequestValueForm() throws JSONException {
                MultiPartValues values = new MultiPartValues();

                if (imageComment != null) {
                    values.put("drawing", imageComment);

                    JsonValues jsonValues = new JsonValues();
                    // Alongside the image, a "comment" text is read from a string resource through
                    // the outer controller's context and sent in the same "json" part shape as a
                    // text comment.
                    final int resId = R.string.drawing_comment_guide_for_unsupported_version;
                    final String defaultComment = ContestController.this.getContext().getString(resId);
                    jsonValues.put("comment", defaultComment);
                    values.put("json", jsonValues);
                }

                return values;
            }
        });
    }

    public ArtworkListController createArtworkListController() {
        return new ArtworkListController(getContext(), null,
                Url.withAppendedId(Contest.ARTWORK_URL, getId()), "artworkList");
    }

    public FavoriteListController createFavoriteListController() {
        return new FavoriteListController(getContext(),
                Url.withAppendedId(Contest.FAVORITE_URL, getId()),
                "artistList");
    }

    /**
     * Builds CONTEST_URL_FILTER plus userId, then adds type=sort and filter=filterName as
     * parameters; for example userId "u1", sort "new" and filter "all" give the filter URL for u1
     * with type=new and filter=all.
     */
    public static ContestListController createContestListController(Context context,
                                        String userId, String sort, String filterName) {
        Url url = Url.withAppendedId(Contest.CONTEST_URL_FILTER, userId);

        return new ContestListController(context,
                Url.appendParameters(url,
                        new Url.Parameter("type", sort),
                        new Url.Parameter("filter", filterName)),
                "contestResponseList");
    }

    /**
     * Same as the four-argument factory except that a positive count adds limit first, so the
     * parameters end up in the order limit, type, filter; a count of zero or less leaves limit
     * out.
     */
    public static ContestListController createContestListController(Context context,
                    String userId, String sort, String filterName, int count) {
        Url url = Url.withAppendedId(Contest.CONTEST_URL_FILTER, userId);
        if (count > 0) {
            url = Url.appendParameters(url, new Url.Parameter("limit", count));
        }
        return new ContestListController(context,
                Url.appendParameters(url,
                        new Url.Parameter("type", sort),
                        new Url.Parameter("filter", filterName)),
                "contestResponseList");
    }

    /**
     * Uses the artist's id under Artist.BLOCK_URL rather than the contest id, and deletes that
     * block entry.
     */
    public void unblock(final int opId, final String artistId) {
        final Url url = Artist.BLOCK_URL;
        startDelete(opId, Url.withAppendedId(url, artistId));
    }
}
