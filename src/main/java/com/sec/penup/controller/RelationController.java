/*
 * Sends the social-network friend IDs stored in the local friends content provider to the server
 * as one insert request. The request body is built in an anonymous RequestValues, so the provider
 * query runs only when its form is requested. The result then goes to the inherited startInsert
 * with the caller's token.
 */
package com.sec.penup.controller;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.sec.penup.controller.request.content.IRequestValueForm;
import com.sec.penup.controller.request.content.JsonValues;
import com.sec.penup.controller.request.content.RequestValues;
import com.sec.penup.controller.request.content.artist.Relation;
import com.sec.penup.controller.request.db.PenupFriendsProvider;

import org.json.JSONException;

public class RelationController extends BaseController {

    public RelationController(Context context, String accessToken) {
        super(context, accessToken);
    }

    /**
     * The token is passed unchanged to startInsert to identify this request.
     */
    public void uploadRelation(int token) {
        RequestValues values = new RequestValues() {

            @Override
            public IRequestValueForm toRequestValueForm() throws JSONException {
                StringBuilder facebook = new StringBuilder();
                StringBuilder twitter = new StringBuilder();
                StringBuilder googleplus = new StringBuilder();

                ContentResolver resolver = RelationController.this.mContext.get().getContentResolver();
                String[] projection = new String[] {"social_type",
                        "social_id"};
                // With no selection or sort order, every stored friend row is read.
                Cursor cursor = resolver.query(PenupFriendsProvider.URI_PENUP_FRIEND, projection,
                        null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            String socialType = cursor.getString(cursor
                                    .getColumnIndex("social_type"));
                            String socialId = cursor.getString(cursor
                                    .getColumnIndex("social_id"));

                            // Rows with any other social type are skipped, and each matching ID is
                            // followed by a comma, so IDs a and b give "a,b,".
                            if ("facebook".equals(socialType)) {
                                facebook.append(socialId).append(",");
                            } else if ("twitter".equals(socialType)) {
                                twitter.append(socialId).append(",");
                            } else if ("googleplus".equals(socialType)) {
                                googleplus.append(socialId).append(",");
                            }
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }

                // All three keys are always sent, and each holds an empty string when the cursor
                // is null or has no rows of that type.
                JsonValues values = new JsonValues();
                values.put("facebook", facebook.toString());
                values.put("twitter", twitter.toString());
                values.put("googleplus", googleplus.toString());
                return values;
            }
        };
        startInsert(token, Relation.ALL_URL, values);
    }

}
