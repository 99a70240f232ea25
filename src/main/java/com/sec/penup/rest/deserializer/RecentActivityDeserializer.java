/*
 * Turns a recent-activity server response into an ActivityListResponse for Gson. deserialize reads
 * the code and message, re-parses the result object with org.json, and hands each entry of
 * recentActivityList to parseActivity, which picks an item class by activityType and, for several
 * types, wraps it in an anonymous subclass that reports a different activity type. The next-page
 * key and value become a Paging, and lastActivityCheckTime is stored in the response's additional
 * data. A missing result, or any JSONException while reading it, yields null instead of a
 * response.
 */
package com.sec.penup.rest.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sec.penup.common.server.Url;
import com.sec.penup.model.ArtworkSimpleItem;
import com.sec.penup.model.CommentItem;
import com.sec.penup.model.FavoriteItem;
import com.sec.penup.model.FollowerItem;
import com.sec.penup.model.IActivity;
import com.sec.penup.model.PageCommentItem;
import com.sec.penup.model.ProfileBlockItem;
import com.sec.penup.model.RemoveArtworkItem;
import com.sec.penup.model.RepostItem;
import com.sec.penup.rest.response.ActivityListResponse;
import com.sec.penup.rest.response.Paging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentActivityDeserializer implements JsonDeserializer<ActivityListResponse> {

    @Override
    public ActivityListResponse deserialize(JsonElement jsonElement, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) {
        JsonObject result = jsonElement.getAsJsonObject();
        JsonElement element = result.get("code");
        // Absent code or message fields fall back to empty strings rather than failing.
        String responseCode = null != element ? element.getAsString() : "";
        element = result.get("message");
        String responseMessage = null != element ? element.getAsString() : "";

        ActivityListResponse response = null;

        try {
            element = result.get("result");
            // Without a result object there is nothing to build, so null is returned even though
            // code and message were read.
            if (null == element) {
                return null;
            }
            JsonObject resultElement = element.getAsJsonObject();

            // The Gson tree is serialized and parsed again so the rest can use org.json getters,
            // whose missing-key exceptions end in the catch below.
            JSONObject jsonObject = new JSONObject(resultElement.toString());
            JSONArray jsonArray = jsonObject.getJSONArray("recentActivityList");
            IActivity activityItem;
            JSONObject activityJsonItem;
            List<IActivity> activityItemList = new ArrayList<IActivity>();
            int length = jsonArray.length();
            // Order follows the server array; an unknown activityType makes parseActivity return
            // null, and that null is still added to the list.
            for (int i = 0; i < length; i++) {
                activityJsonItem = jsonArray.getJSONObject(i);
                activityItem = parseActivity(activityJsonItem);
                activityItemList.add(activityItem);
            }
            // Required fields: a missing lastActivityCheckTime, paging or paging.next throws and
            // the whole response becomes null.
            long lastActivityCheckTime = jsonObject.getLong("lastActivityCheckTime");
            Paging paging = null;
            JSONObject pagingObejct = jsonObject.getJSONObject("paging");
            JSONObject nextObject = pagingObejct.getJSONObject("next");
            // Paging is built only when both key and value are present and non-null; otherwise it
            // stays null, e.g. {"key":"cursor","value":null} gives no paging.
            if (!nextObject.isNull("key") && !nextObject.isNull("value")) {
                String pagingKey = nextObject.getString("key");
                String pagingValue = nextObject.getString("value");
                paging = new Paging();
                paging.setNextParameter(new Url.Parameter(pagingKey, pagingValue));
            }

            response = new ActivityListResponse<IActivity>(responseCode, responseMessage, activityItemList, paging);
            // The check time is stored as a Long under the same key it had in the JSON.
            HashMap<String, Object> additionalDictionary = new HashMap<String, Object>();
            additionalDictionary.put("lastActivityCheckTime", lastActivityCheckTime);
            response.setAdditionalData(additionalDictionary);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Maps one entry to an IActivity by exact, case-sensitive match on activityType; a missing
     * activityType throws JSONException, and an unmatched value returns null.
     */
    private IActivity parseActivity(JSONObject activityJsonItem) throws JSONException {
        IActivity activityItem = null;
        String type = activityJsonItem.getString("activityType");
        switch (type) {
            // Several server types share CommentItem and differ only in the type reported by an
            // anonymous override of getActivityType.
            case "ARTWORKMENTION":
                activityItem = new CommentItem(activityJsonItem) {
                    @Override
                    public Type getActivityType() {
                        return IActivity.Type.MENTION_ARTWORK;
                    }
                };
                break;
            case "COMMENTMENTION":
                activityItem = new CommentItem(activityJsonItem) {
                    @Override
                    public Type getActivityType() {
                        return IActivity.Type.MENTION_COMMENT;
                    }
                };
                break;
            case "COMMENTFAVORITE":
                // Read before the item is built, so a COMMENTFAVORITE entry without artworkId
                // throws and fails the whole response.
                final String idArtwork = activityJsonItem.getString("artworkId");
                activityItem = new CommentItem(activityJsonItem) {
                    @Override
                    public Type getActivityType() {
                        return IActivity.Type.FAVORITE_COMMENT;
                    }

                    @Override
                    public ArtworkSimpleItem getArtwork() {
                        if(null == idArtwork || idArtwork.isEmpty()) {
                            return null;
                        }
                        // Only the artwork id is known, so the item carries a single page id of 0
                        // and a null second argument.
                        long[] pageIds = new long[1];
                        pageIds[0] = 0;
                        return new ArtworkSimpleItem(idArtwork, null, pageIds);
                    }
                };
                break;
            case "REMIX":
                activityItem = new RepostItem(activityJsonItem) {
                    @Override
                    public Type getActivityType() {
                        return Type.REMIX;
                    }
                };
                break;
            case "COMMENTBLOCK":
                // COMMENTBLOCK reuses RemoveArtworkItem but reports REMOVE_COMMENT, while
                // ARTWORKBLOCK below keeps that class's own type.
                activityItem = new RemoveArtworkItem(activityJsonItem) {
                    @Override
                    public Type getActivityType() {
                        return Type.REMOVE_COMMENT;
                    }
                };
                break;
            case "COMMENT":
                // Plain comments keep CommentItem's own activity type.
                activityItem = new CommentItem(activityJsonItem);
                break;
            case "OTHERCOMMENT":
                activityItem = new CommentItem(activityJsonItem) {
                    @Override
                    public Type getActivityType() {
                        return IActivity.Type.COMMENT_ON_MYCOMMENT;
                    }
                };
                break;
            case "FOLLOW":
                activityItem = new FollowerItem(activityJsonItem);
                break;
            case "FAVORITE":
                activityItem = new FavoriteItem(activityJsonItem);
                break;
            case "ARTWORKBLOCK":
                activityItem = new RemoveArtworkItem(activityJsonItem);
                break;
            case "PROFILEBLOCK":
                activityItem = new ProfileBlockItem(activityJsonItem);
                break;
            case "REPOST":
                activityItem = new RepostItem(activityJsonItem);
                break;
            case "FANBOOK":
                activityItem = new CommentItem(activityJsonItem) {
                    @Override
                    public Type getActivityType() {
                        return IActivity.Type.FANBOOK;
                    }
                };
                break;
            case "FANBOOKMENTION":
                activityItem = new CommentItem(activityJsonItem) {
                    @Override
                    public Type getActivityType() {
                        return IActivity.Type.FANBOOK_MENTION;
                    }
                };
                break;
            case "COLORINGPAGEMENTION":
                // PageCommentItem receives its type through the constructor instead of an
                // override.
                activityItem = new PageCommentItem(activityJsonItem, IActivity.Type.MENTION_COLORING_PAGE_COMMENT);
                break;
            case "LIVEDRAWINGPAGEMENTION":
                activityItem = new PageCommentItem(activityJsonItem, IActivity.Type.MENTION_BELTEVAN_PAGE_COMMENT);
                break;
        }
        return activityItem;
    }
}
