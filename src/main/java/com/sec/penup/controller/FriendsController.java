/*
 * Keeps a local content-provider table of social-network friends in step with the server and reads
 * suggestions back out of it. requestFriendsSync fetches the friend list from the chosen SNS
 * controller, bulk-inserts one row per friend, then asks the RelationController to upload the
 * relation with TOKEN_SYNC. Because this object is that controller's request listener, the server
 * reply comes back through onComplete or onError. onComplete writes the artist JSON and invite
 * flags onto the matching rows and then notifies the sync listener. The query methods turn stored
 * rows into SuggestItem lists, and the static helpers update or clear rows directly.
 */
package com.sec.penup.controller;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.sec.penup.PenUpApp;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.request.db.PenupFriendsProvider;
import com.sec.penup.internal.sns.SnsControlManager;
import com.sec.penup.internal.sns.SnsController;
import com.sec.penup.internal.sns.SnsInfoManager;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.InviteItem;
import com.sec.penup.model.SuggestItem;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsController extends BaseController implements BaseController.RequestListener {
    public static final String TAG = "FriendsController";
    private final RelationController mController;
    /**
     * Set by requestFriendsSync and read by onComplete and onError, so a second sync started
     * before the first answers replaces the listener that gets told.
     */
    private FriendsSyncListener mSyncListener;

    /**
     * Token passed to uploadRelation; onComplete and onError do not check it, so any reply from
     * mController is handled as a sync result.
     */
    protected static final int TOKEN_SYNC = 0;

    public interface FriendsRequestListListener {
        void onComplete(ArrayList<? extends ArtistItem> result);

        void onError();
    }

    public interface FriendsSyncListener {
        void onComplete();

        void onError();
    }

    /**
     * Registering this object as the RelationController's listener is what routes upload results
     * into onComplete and onError below.
     */
    public FriendsController(Context context) {
        super(context);

        mController = new RelationController(context, null);
        mController.setRequestListener(this);
        mSyncListener = null;
    }

    /**
     * Sets penup_follow on every row whose social_id matches and returns the number of rows the
     * provider reports as updated, which is 0 when no friend has that id.
     */
    public static int updateFollowStatus(String socialId, int isfollow) {
        Uri uri = PenupFriendsProvider.URI_PENUP_FRIEND;
        ContentResolver cr = PenUpApp.getApplication().getContentResolver();

        String where = "social_id = ?";
        ContentValues newValues = new ContentValues();
        newValues.put("penup_follow", isfollow);

        return cr.update(uri, newValues, where, new String[] { socialId });
    }

    /**
     * Same pattern as updateFollowStatus but for the penup_blocked column; rows with a non-zero
     * value are dropped by the no-argument requestSuggestionList query.
     */
    public static int upadateBlockStatus(String socialId, int isblocked) {
        Uri uri = PenupFriendsProvider.URI_PENUP_FRIEND;
        ContentResolver cr = PenUpApp.getApplication().getContentResolver();

        String where = "social_id = ?";
        ContentValues newValues = new ContentValues();
        newValues.put("penup_blocked", isblocked);

        return cr.update(uri, newValues, where, new String[] { socialId });
    }

    /**
     * Passes no selection or arguments, so the delete is not narrowed to any particular row.
     */
    public static void deleteFriendsAll() {
        Uri uri = PenupFriendsProvider.URI_PENUP_FRIEND;
        ContentResolver cr = PenUpApp.getApplication().getContentResolver();
        cr.delete(uri, null, null);
    }

    /**
     * The listener is stored before the SNS call, so it must be set for the later server reply to
     * reach it; only the completion callback of the SNS request is handled here.
     */
    public void requestFriendsSync(SnsInfoManager.SnsType type, FriendsSyncListener listener) {
        mSyncListener = listener;
        SnsController snsController = SnsControlManager.getInstance().getSnsController(type);
        snsController.requestFriendList(new SnsController.SnsRequestFriendListListener() {
            @Override
            public void onCompleted(ArrayList<SnsInfoManager.SnsUser> result) {
                // Rows are inserted before the upload so that the server reply in onComplete has
                // rows to update by social_id and social_type.
                storeFriendsInfo("facebook", result);
                mController.uploadRelation(TOKEN_SYNC);
            }
        });
    }

    /**
     * Runs the blocking provider query on a background thread and delivers the list on the main
     * thread through listener.onComplete; the listener's onError is not called from this path.
     */
    public void requestSuggestionList(FriendsRequestListListener listener) {
        new AsyncTask<FriendsRequestListListener, Void, ArrayList<SuggestItem>>() {
            @Override
            protected ArrayList<SuggestItem> doInBackground(FriendsRequestListListener... params) {
                return requestSuggestionList();
            }

            @Override
            protected void onPostExecute(ArrayList<SuggestItem> result) {
                listener.onComplete(result);
            }
        }.execute(listener);
    }

    /**
     * Returns only rows that already carry server artist JSON and are not blocked; rows whose JSON
     * fails to parse are logged and skipped, and a null cursor yields an empty list rather than
     * null.
     */
    public ArrayList<SuggestItem> requestSuggestionList() {
        Uri uri = PenupFriendsProvider.URI_PENUP_FRIEND;
        String selection = "penup_artist not null AND "
                + "penup_blocked = 0";
        ContentResolver cr = mContext.get().getContentResolver();

        Cursor cursor = cr.query(uri, null, selection, null, null);
        ArrayList<SuggestItem> items = new ArrayList<SuggestItem>();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String artistJson = cursor.getString(cursor
                            .getColumnIndex("penup_artist"));
                    String snsName = cursor.getString(cursor
                            .getColumnIndex("social_profile_name"));
                    String snsId = cursor.getString(cursor
                            .getColumnIndex("social_id"));
                    int penupFollow = cursor.getInt(cursor.getColumnIndex("penup_follow"));

                    try {
                        SuggestItem sugItem = new SuggestItem(new JSONObject(artistJson));
                        sugItem.setSnsName(snsName);
                        sugItem.setSnsId(snsId);
                        sugItem.setIsFollow(penupFollow);
                        items.add(sugItem);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return items;
    }

    /**
     * The two fragments are joined by queryList into one where clause, so the count is of rows
     * with artist JSON and penup_follow equal to 0; a null cursor gives 0.
     */
    public int requestSuggestionCount() {
        Cursor cursor = queryList("penup_artist not null and  ", "penup_follow = 0");

        int countFriends = 0;
        if (cursor != null) {
            countFriends = cursor.getCount();
            cursor.close();
        }
        return countFriends;
    }

    /**
     * Plain string concatenation with no selection arguments, so each caller is responsible for
     * leaving the joining spaces and operators in the fragments.
     */
    private Cursor queryList(String selection, String param) {
        Uri uri = PenupFriendsProvider.URI_PENUP_FRIEND;
        String where = selection + param;
        ContentResolver cr = PenUpApp.getApplication().getContentResolver();

        return cr.query(uri, null, where, null, null);
    }

    /**
     * Filters in memory rather than in SQL: every row with artist JSON is parsed, and it is kept
     * when its artist name, lower-cased with the default locale, contains the lower-cased search
     * text. For example, the text "an" matches a name "Anna", and an empty text matches every row.
     */
    public ArrayList<ArtistItem> querySuggestSearchList(String text) {
        Uri uri = PenupFriendsProvider.URI_PENUP_FRIEND;
        String where = "penup_artist is not null";
        ContentResolver cr = PenUpApp.getApplication().getContentResolver();

        Cursor cursor = cr.query(uri, null, where, null, null);
        ArrayList<ArtistItem> items = new ArrayList<ArtistItem>();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String artistJson = cursor.getString(cursor
                            .getColumnIndex("penup_artist"));
                    String snsId = cursor.getString(cursor.getColumnIndex("social_id"));
                    String snsName = cursor.getString(cursor
                            .getColumnIndex("social_profile_name"));
                    int isfollow = cursor.getInt(cursor.getColumnIndex("penup_follow"));
                    try {
                        String suggestName = new SuggestItem(new JSONObject(artistJson)).getName().toLowerCase(
                                Locale.getDefault());
                        String searchName = text.toLowerCase(Locale.getDefault());

                        if (suggestName.contains(searchName)) {
                            SuggestItem sugItem = new SuggestItem(new JSONObject(artistJson));
                            sugItem.setSnsName(snsName);
                            sugItem.setSnsId(snsId);
                            // Any non-zero penup_follow counts as following, while the raw value
                            // is also kept through setIsFollow.
                            if (isfollow == 0)
                                sugItem.setFollowing(false);
                            else
                                sugItem.setFollowing(true);
                            sugItem.setIsFollow(isfollow);
                            items.add(sugItem);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return items;
    }

    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        new AsyncTask<JSONObject, Void, Void>() {
            @Override
            protected Void doInBackground(JSONObject... params) {
                ContentResolver cr = mContext.get().getContentResolver();
                ContentValues values = new ContentValues();
                try {
                    JSONArray suggest = params[0].getJSONArray("suggestList");
                    JSONArray invite = params[0].getJSONArray("inviteList");

                    for (int i = 0; i < suggest.length(); i++) {
                        SuggestItem item = new SuggestItem(suggest.getJSONObject(i));

                        values.put("penup_artist", suggest.getJSONObject(i).toString());
                        String where = "social_id=? and "
                                + "social_type=?";
                        String[] selectionArgs = { item.getSnsId(), item.getSnsType() };

                        cr.update(PenupFriendsProvider.URI_PENUP_FRIEND, values, where, selectionArgs);
                        // The same ContentValues object is reused for every row, so clearing it
                        // keeps one row's column from leaking into the next update.
                        values.clear();
                    }

                    for (int i = 0; i < invite.length(); i++) {
                        JSONObject json = invite.getJSONObject(i);
                        InviteItem item = new InviteItem();
                        item.setSnsId(json.optString("targetId"));
                        item.setSnsType(json.optString("snsType"));
                        item.setIsInvited(json.optBoolean("invited"));
                        values.put("penup_invite", item.isIsInvited());
                        String where = "social_id=? and "
                                + "social_type=?";
                        String[] selectionArgs = { item.getSnsId(), item.getSnsType() };
                        cr.update(PenupFriendsProvider.URI_PENUP_FRIEND, values, where, selectionArgs);
                        values.clear();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (mSyncListener != null) {
                    mSyncListener.onComplete();
                }
            };

        }.execute(response.getResult());
    }

    /**
     * This logs the error and passes it on to the sync listener's onError, if a listener is set.
     */
    @Override
    public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
        PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + " Error : " + error.toString());
        if (mSyncListener != null) {
            mSyncListener.onError();
        }
    }

    /**
     * Builds one ContentValues per SNS user, tagging each with the given social type, and inserts
     * them in a single bulkInsert; the array is sized from the list, so an empty list sends a
     * zero-length insert.
     */
    protected void storeFriendsInfo(String type, ArrayList<SnsInfoManager.SnsUser> user) {

        ContentResolver cr = PenUpApp.getApplication().getContentResolver();

        ContentValues[] values = new ContentValues[user.size()];
        int index = 0;

        for (SnsInfoManager.SnsUser item : user) {
            ContentValues value = new ContentValues();
            value.put("social_id", item.getUserId());
            value.put("social_profile_img", item.getUserUrl());
            value.put("social_profile_name", item.getUserName());
            value.put("social_type", type);

            values[index++] = value;
        }
        cr.bulkInsert(PenupFriendsProvider.URI_PENUP_FRIEND, values);
    }
}
